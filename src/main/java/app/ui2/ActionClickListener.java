package app.ui2;

import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.ActionBar.t1_2;

public final class ActionClickListener implements q1_2 {
    public final ContactsSyncFragment host;
    public final String value;
    public final int kind;

    public ActionClickListener(ContactsSyncFragment host, String value, int kind) {
        this.kind = kind;
        this.host = host;
        this.value = value;
    }

    /**
     * Kind 0 opens the add-contact dialog with value. Every other kind, not only 1, calls connect
     * with it.
     */
    @Override
    public final void g(t1_2 clickableView, int i) {
        switch (kind) {
            case 0:
                host.showAddContactDialog(value);
                break;
            default:
                host.connect(value);
                break;
        }
    }

}
