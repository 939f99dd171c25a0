package app.cyrimex;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.net.URI;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;

import app.ui2.AccessRequestFragment;
import app.ui2.EngineConnection;
import app.ui2.ServerHealth;
import app.ui2.VoiceTranscriber;

/**
 * A deferred step, by kind: 1 redraws a drawable, 2 records a pending edit of an EditHistory,
 * 3 redraws a tile grid after a tile's animation step, 4 reloads the access requests, 5 copies a
 * message's text, 6 probes the service's other port, 7 gives way to the transcription already
 * running (the entry can be started again), 23 restyles a button row's buttons after a theme
 * change, 17 tells a player's event dispatcher that its audio
 * track is released.
 */
public final class Callback implements Runnable {
    public final Object target;
    public final int kind;

    public Callback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((Drawable) target).invalidateSelf();
                break;
            case 2:
                ((EditHistory) target).commitChange();
                break;
            case 3:
                ((View) target).invalidate();
                break;
            case 4:
                ((AccessRequestFragment) target).loadRequests();
                break;
            case 5:
                AndroidUtilities.addToClipboard(((app.ui2.AccountToken) target).text);
                break;
            case 6: {
                URI uri = (URI) target;
                ServerHealth.resolveEndpoint(URI.create(uri.getScheme() + "://" + uri.getAuthority() + "/app"), !ServerHealth.preferPort);
                break;
            }
            case 7: {
                // The entry says another recording is being transcribed and can be started again.
                EngineConnection request = (EngineConnection) target;
                new VoiceTranscriber(null, (MessageObject) request.tertiary, null, request).fail(null, "BUSY");
                break;
            }
            case 23:
                ((ButtonRowView) target).rebuildButtons();
                break;
            default:
                if (target instanceof Runnable) ((Runnable) target).run();
                break;
        }
    }
}
