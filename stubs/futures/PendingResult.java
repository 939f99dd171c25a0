// Stands in for the player's bitmap future (a ListenableFuture of the decoded artwork).
package futures;

import android.graphics.Bitmap;

import java.util.concurrent.CompletableFuture;

public final class PendingResult extends CompletableFuture<Bitmap> {
}
