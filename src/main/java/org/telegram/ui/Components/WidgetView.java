/*
 * Finds or builds the running widget for a message and wires it into a new cell. forMessage looks
 * up a WidgetMessageMedia in WidgetCache by key, reuses or creates its controller, then builds a
 * WidgetView cell and a WidgetViewDelegate surface pointing at each other. setContent,
 * attachContent and detachContent keep at most one content child in the frame. The WidgetCell
 * callbacks pass relayout and redraw to that content.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.nio.charset.StandardCharsets;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.utils.twidget.WidgetCache;
import org.telegram.utils.twidget.WidgetMessageMedia;
import org.telegram.utils.twidget.WidgetTask2;
import org.telegram.utils.twidget.WidgetThemeParams;

import app.stub.StubCallbacks;

/**
 * The view of a widget message: holds the widget's content view while attached. {@link #anchorView}
 * is the view haptics and popups start from.
 */
public class WidgetView extends WidgetFrameView implements WidgetCell {
    /**
     * Tracks whether content was added as a child by attachContent, not whether this view is in a
     * window.
     */
    public boolean attached;
    public View content;
    public View anchorView;

    public WidgetView(Context context) {
        super(context);
        anchorView = this;
    }

    /**
     * The cell of a message with a bot widget: the widget of the message (kept by its cache key, so
     * a message shown again finds its running widget), with its data, its chat's limits and the
     * colour scheme; it runs while the cell is shown.
     */
    public static WidgetView forMessage(Context context, int account, TLRPC.Message message, ThemeResourcesProvider resourcesProvider) {
        TLRPC.TL_messageMediaWidget widget = (TLRPC.TL_messageMediaWidget) message.media;
        // When from_id is null or has no user id, the dialog id stands in as the bot id.
        long botId = message.from_id != null && message.from_id.user_id != 0 ? message.from_id.user_id : message.dialog_id;
        TLRPC.User bot = AccountManager.getInstance(account).getUser(botId);
        String name = bot != null ? UserObject.getUserName(bot) : String.valueOf(widget.widget_id);
        // Built from account, message id and dialog id, so the same message shown again maps to
        // the same cached media.
        String key = WidgetCache.makeKey(account, message.id, message.dialog_id);
        WidgetMessageMedia media = WidgetCache.widgets.get(key);
        if (media == null) {
            media = new WidgetMessageMedia(name, account, message.dialog_id, message.id, botId, widget, false);
            WidgetCache.widgets.put(key, media);
        } else {
            // An existing media is updated with the message's current widget data; run() executes
            // on the calling thread.
            new WidgetTask2(0, media, widget).run();
        }
        org.telegram.utils.twidget.WidgetView controller = media.sandboxRef;
        // The controller is made once per media and kept in sandboxRef, so a rebound cell keeps
        // the widget's running state; a null payload gives an empty program.
        if (controller == null) {
            String program = widget.payload == null ? "" : new String(widget.payload, StandardCharsets.UTF_8);
            controller = new org.telegram.utils.twidget.WidgetView(context, name, program);
            controller.host = new StubCallbacks(context);
            controller.context = WidgetCache.buildContext(media);
            controller.setData(WidgetCache.buildData(media));
            media.sandboxRef = controller;
        }
        // Set on every call, including a reused controller, so a theme change takes effect when
        // the cell is rebuilt.
        controller.setColorScheme(WidgetThemeParams.buildThemeJson(resourcesProvider, Theme.isDark(resourcesProvider)));
        controller.setEnabled(true);
        WidgetView cell = new WidgetView(context);
        // Each call makes a new cell, and the media now points at this newest one.
        media.frameView = cell;
        media.textView = cell;
        WidgetViewDelegate surface = new WidgetViewDelegate(context, cell, cell, cell::onFrameEvent);
        surface.controller = controller;
        surface.media = media;
        // A reused controller is moved to the newest surface.
        controller.widgetView = surface;
        cell.setContent(surface);
        return cell;
    }

    /** Inner padding of a widget's content, also sent to the widget as its CSS padding. */
    public static int getContentPadding() {
        // Scales with screen density: at density 3 this is 36 px.
        return AndroidUtilities.dp(12);
    }

    public void setContent(View view) {
        // The old content leaves this frame before it is replaced.
        detachContent();
        content = view;
        attachContent();
    }

    public void attachContent() {
        // Without this guard, calling twice would add the same child twice.
        if (content == null || attached) {
            return;
        }
        // A view can have only one parent, and addView throws if it already has one. Content still
        // held by an earlier cell is taken from it first.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        int pad = getContentPadding();
        setPadding(pad, pad, pad, pad);
        // The height is left to the content's own measure, which the delegate takes from the
        // widget's frame.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        attached = true;
    }

    public void detachContent() {
        // Content that another cell has already taken is left alone. The flag is cleared either
        // way.
        if (content != null && content.getParent() == this) {
            removeView(content);
        }
        attached = false;
    }

    @Override
    public void requestRelayout() {
        if (content != null) {
            content.requestLayout();
        }
    }

    @Override
    public void redraw() {
        if (content != null) {
            content.invalidate();
        }
    }

    @Override
    public void updateState() {
        requestRelayout();
        redraw();
    }

    @Override
    public void invalidateView() {
        // Redraws this frame itself, unlike redraw, which redraws the content.
        invalidate();
    }
}
