/*
 * Runs one of two jobs against a GiftPreviewView. Kind 0 walks the first nine unique gifts,
 * preloading the document of every model attribute and then preparing each gift. Any other kind
 * maps the stored touch point to a cell of a six-by-six grid. If that cell's key is selected, it
 * removes the key and notifies the view.
 */
package app.sharelink;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;

public final class GiftTask 
    implements Runnable {
    
    public final GiftPreviewView owner;
    public final int kind;

    public GiftTask(GiftPreviewView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public void run() {
         GiftPreviewView view = owner;
         switch (kind) {
           case 0:
            ArrayList arrayList = view.uniqueGifts;
            // Math.min caps the loop at nine gifts, or fewer when the list is shorter.
            for (int i = 0; i < Math.min(arrayList.size(), 9); i++) {
                TL_stars.TL_starGiftUnique gift = (TL_stars.TL_starGiftUnique) arrayList.get(i);
                Iterator it = gift.attributes.iterator();
                while (it.hasNext()) {
                    TL_stars.StarGiftAttribute starGiftAttribute = (TL_stars.StarGiftAttribute) it.next();
                    if (starGiftAttribute instanceof TL_stars.starGiftAttributeModel) {
                        TL_stars.starGiftAttributeModel modelAttribute = (TL_stars.starGiftAttributeModel) starGiftAttribute;
                        TLRPC.Document document = modelAttribute.document;
                        if (document != null) {
                                view.preloadModel(gift.id, document);
                        }
                    }
                }
                view.prepareGift(gift);
            }
            return;

            default:

            ArrayList cells = view.selectedCells;
            // Only acts when gridProgress is at least 0.5, mode is 1 and the grid is not locked.
            if (!(view.gridProgress < 0.5f) && view.mode == 1 && !view.gridLocked) {
                float f = view.touchX;
                float f2 = view.touchY;
                float width = (float) (view.getWidth() - AndroidUtilities.dp(28.0f));
                // Six columns share the view width less 28 dp, starting 14 dp from the left edge.
                float cellSize = width / 6.0f;
                RectF gridRect = view.gridRect;
                // Adds gridScroll so scrolled-off rows still count, and starts row zero 16 dp
                // below gridRect.top.
                float offsetY = (view.gridScroll + f2) - (gridRect.top + ((float) AndroidUtilities.dp(16.0f)));
                int i2 = -1;
                // find the cell of the 6x6 grid under the touch point
                if (!(offsetY < 0.0f) && !(f < ((float) AndroidUtilities.dp(14.0f))) && (f - AndroidUtilities.dp(14.0f)) / cellSize < 6.0f && !(f2 < gridRect.top + ((float) AndroidUtilities.dp(8.0f)))) {
                    // Example: with cellSize 166 px, dp(14) = 42, x = 400 and offsetY = 500, the
                    // column is 2, the row is 3 and the index is 3 × 6 + 2 = 20.
                    int i4 = (((int) (offsetY / cellSize)) * 6) + ((int) ((f - AndroidUtilities.dp(14.0f)) / cellSize));
                    if (i4 >= 0 && i4 < 36) {
                        i2 = i4;
                    }
                }
                if (i2 >= 0) {
                    String str = GiftPreviewView.cellKeys[i2];
                    if (cells.contains(str)) {
                        // Only the last occurrence of the key is removed, then both view callbacks
                        // run.
                        int index = cells.lastIndexOf(str);
                        if (index >= 0) {
                            cells.remove(index);
                            view.onCellsChanged();
                            view.updateCells();
                        }
                    }
                }
            }
            return;
        }
    }
}
