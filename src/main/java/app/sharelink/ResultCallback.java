/*
 * Receives a LoadResult for the primary slot (kind 0) or the secondary slot (other kinds) of a
 * GiftPreviewView. Results whose key no longer matches the view's current key are dropped, so late
 * answers to superseded requests change nothing.
 */
package app.sharelink;

import android.text.TextUtils;

import org.telegram.messenger.ValueReceiver;

public final class ResultCallback implements ValueReceiver {
 
    public final int kind;
    
    public final String key;

    public final GiftPreviewView owner;
    
    public ResultCallback(GiftPreviewView owner, String key, int kind) {
        this.kind = kind;
        this.owner = owner; this.key = key;
    }
    
    @Override
    public final void a(Object obj) {
        LoadResult result = (LoadResult) obj;
        GiftPreviewView view = owner;
        switch (kind) {
          case 0:
            if (TextUtils.equals(view.primaryKey, key)) {
                // the first result is applied directly
                boolean isFirst = view.primaryResult == null;
                view.primaryResult = result;
                // While the secondary slot is active the primary result is only stored, not shown.
                if (!view.secondaryActive) {
                    if (isFirst) {
                        view.primaryHolder.apply(result);
                        view.invalidate();
                    } else {
                        view.showResult(result);
                    }
                }
            }
            return;

          default:
            if (TextUtils.equals(view.secondaryKey, key)) {
                view.secondaryResult = result;
                // A pending cycle is consumed once: the next switch is scheduled 60 000 ms from
                // now and cycleIndex restarts at -1.
                if (view.secondaryActive && view.autoCycle && view.pendingCycle) {
                    view.pendingCycle = false;
                    view.nextCycleTime = System.currentTimeMillis() + 60000;
                    view.cycleIndex = -1;
                }
                if (view.secondaryActive) {
                    view.showResult(result);
                    return;
                }
                return;
            }
            return;
        }
    }
}
