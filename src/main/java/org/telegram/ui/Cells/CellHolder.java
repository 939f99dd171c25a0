/*
 * Keeps a message row's drawing state in public fields that other code reads and writes directly.
 * The constructor fills three avatar slots, each with its own drawable and an image receiver tied
 * to this view.
 */
package org.telegram.ui.Cells;

import android.content.Context;

import org.telegram.messenger.ImageReceiver;
import org.telegram.ui.Components.AvatarDrawable;

/**
 * A message row: its avatars, corner radii, attachment, text selection and highlight state. Taps
 * and state changes go to the delegate.
 */
public class CellHolder extends BaseMessageCell {
    public Object target;
    public final int[] cornerRadii = new int[4];
    public CellAttachment attachment;
    public AvatarDrawable[] avatarDrawables = new AvatarDrawable[3];
    public ImageReceiver[] avatarImages = new ImageReceiver[3];
    public int selectedCount;
    public int highlightTop;
    public int highlightHeight;
    public int topOffset;
    public final ReactionsRow session = new ReactionsRow();

    public CellHolder(Context context) {
        super(context);
        setWillNotDraw(false);
        // The loop is bounded by avatarImages.length and writes the same index into
        // avatarDrawables, so the two arrays need equal lengths.
        for (int a = 0; a < avatarImages.length; a++) {
            avatarDrawables[a] = new AvatarDrawable((org.telegram.ui.ActionBar.ThemeResourcesProvider) null);
            avatarImages[a] = new ImageReceiver(this);
        }
    }

    /**
     * Any count above 0 is active; 0 or a negative count is not.
     */
    public boolean isSelectionActive() {
        return selectedCount > 0;
    }
}
