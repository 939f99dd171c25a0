package app.cyrimex;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.UserInfoActivity;

/**
 * One answer of the profile saves of the user info screen, on the UI thread: answers and errors
 * are collected in items, counters[0] counts the saves still running, counters[1] the failed ones.
 * When the last one is in, the screen closes unless one failed.
 */
public final class UserInfoUpdateTask implements Runnable {
    public final UserInfoActivity activity;
    public final TLRPC.TL_error error;
    public final TLObject request;
    public final TL_account.TL_birthday birthday;
    public final TLRPC.UserFull userFull;
    public final TLObject response;
    public final int[] counters;
    public final ArrayList items;

    public UserInfoUpdateTask(UserInfoActivity activity, TLRPC.TL_error error, TLObject request, TL_account.TL_birthday birthday, TLRPC.UserFull userFull, TLObject response, int[] counters, ArrayList items) {
        this.activity = activity;
        this.error = error;
        this.request = request;
        this.birthday = birthday;
        this.userFull = userFull;
        this.response = response;
        this.counters = counters;
        this.items = items;
    }

    @Override
    public void run() {
        items.add(error != null ? error : response);
        if (error != null) counters[1]++;
        if (--counters[0] <= 0 && counters[1] == 0) activity.finishFragment();
    }
}
