package org.telegram.utils.twidget;

/**
 * What a widget may do, asked by its backend before a request goes on: the rules of the session's
 * current limiter (start() gives each session one from the widget's context). widget says whether
 * the widget takes input.
 */
public final class WidgetPermissions {
    public final WidgetSession session;

    public WidgetPermissions(WidgetSession session) {
        this.session = session;
    }

    /** A query to the widget's bot (wallet: with the user's wallet). */
    public boolean allowData(String data, boolean wallet, boolean widget) {
        return session.state.beginQuery(data, wallet, widget);
    }

    /** A wallet call of the widget. */
    public boolean allowCall(String call, boolean widget) {
        return session.state.beginWalletQuery(call, widget);
    }

    /** A link to open or a text to copy: spends the window a touch opened. */
    public boolean allowLink(boolean widget) {
        return session.state.tryAcquireWindow(widget);
    }

    public boolean allowHaptic(boolean widget) {
        return session.state.allowTimedRequest(widget);
    }
}
