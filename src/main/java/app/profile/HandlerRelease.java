/*
 * Releases an owner's resource by posting a ReleaseAction for this object to the owner's Handler
 * rather than releasing it directly.
 */
package app.profile;

import android.os.Handler;

import app.events.Util;

import org.telegram.ui.ActionBar.ReleaseAction;

public final class HandlerRelease implements Releasable {

    public final ReleaseHost owner;
    public final ReleaseToken token;
    public boolean released;
    public ReleaseCallback callback;

    public HandlerRelease(ReleaseHost app, ReleaseToken releaseToken) {
        this.owner = app;
        this.token = releaseToken;
    }

    @Override
    public final void release() {
        Handler handler = owner.handler;
        // getClass() makes a null handler fail here at once, before anything is posted.
        handler.getClass();
        Util.post(handler, new ReleaseAction(this, 24));
    }
}
