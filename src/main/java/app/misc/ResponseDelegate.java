/*
 * Request callback that passes every result to the UI thread, choosing the runnable by mode. Mode
 * 0 posts an AnimatedFloat with code 12, the owner and the error; the response is not passed.
 * Other modes post a ResponseRunnable with the owner, error, response and a remapped code: 1→1,
 * 2→4, 3→0, 4→2, and any other mode →3.
 */
package app.misc;

import app.media.AnimatedFloat;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class ResponseDelegate implements RequestDelegate {

    public final PageRenderListener owner;
    public final int mode;

    public ResponseDelegate(PageRenderListener pageRenderListener, int i) {
        this.mode = i;
        this.owner = pageRenderListener;
    }

    @Override
    public final void run(TLObject response, TLRPC.TL_error error) {
        // No branch handles the response inline. Each one posts through runOnUIThread.
        switch (this.mode) {
            case 0:
                AndroidUtilities.runOnUIThread(new AnimatedFloat(12, this.owner, error));
                break;
            case 1:
                AndroidUtilities.runOnUIThread(new ResponseRunnable(this.owner, error, response, 1));
                break;
            case 2:
                AndroidUtilities.runOnUIThread(new ResponseRunnable(this.owner, error, response, 4));
                break;
            case 3:
                AndroidUtilities.runOnUIThread(new ResponseRunnable(this.owner, error, response, 0));
                break;
            case 4:
                AndroidUtilities.runOnUIThread(new ResponseRunnable(this.owner, error, response, 2));
                break;
            default:
                AndroidUtilities.runOnUIThread(new ResponseRunnable(this.owner, error, response, 3));
                break;
        }
    }
}
