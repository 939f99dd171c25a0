package app.ui2;

import app.community.ActionCallback;
import org.telegram.ui.ActionBar.ClickableView;
import org.telegram.ui.ActionBar.ItemClickListener;

/**
 * Mode 0 passes true with a TaskConsumer that also carries the callback. Any other mode passes
 * false with a ResultConsumer. In both cases the same consumer goes to ActionCallback and, wrapped
 * in ResultConsumer3, to execute's second argument.
 */
public final class ActionBarClickListener implements ItemClickListener {
    public final int mode;
    public final ServiceController host;
    public final OfficeMembership callback;

    public ActionBarClickListener(ServiceController host, OfficeMembership callback, int mode) {
        this.mode = mode;
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void onItemClick(ClickableView clickableView, int i) {
        switch (this.mode) {
            case 0: {
                ServiceController host = this.host;
                ApiClient client = host.client;
                OfficeMembership callback = this.callback;
                TaskConsumer taskConsumer = new TaskConsumer(0, host, callback);
                client.execute(new ActionCallback(client, callback, true, taskConsumer, 2), new ResultConsumer3(taskConsumer, 0));
                return;
            }
            default: {
                ServiceController host = this.host;
                ApiClient client = host.client;
                ResultConsumer resultConsumer = new ResultConsumer(1, host);
                client.execute(new ActionCallback(client, this.callback, false, resultConsumer, 2), new ResultConsumer3(resultConsumer, 0));
                return;
            }
        }
    }
}
