/*
 * Consumer that posts a UiTask of kind 5 to the target fragment's UI thread, carrying the received
 * String, the stored flag and the activity. Any argument that is not a String, other than null,
 * fails the cast before anything is posted.
 */
package app.ui2;

import android.app.Activity;

import app.actions.UiTask;


import java.util.function.Consumer;

public final class TextConsumer implements Consumer {
    public final ContactsSyncFragment target;
    public final boolean flag;
    public final Activity activity;

    public TextConsumer(ContactsSyncFragment controller, boolean flag, Activity activity) {
        this.target = controller;
        this.flag = flag;
        this.activity = activity;
    }

    public final void accept(Object object) {
        target.runOnUiThread(new UiTask(target, (String) object, flag, activity, 5));
    }

    public Consumer andThen(Consumer other) {
        return Consumer.super.andThen(other);
    }
}
