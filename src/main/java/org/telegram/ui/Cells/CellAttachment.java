package org.telegram.ui.Cells;

import app.media.MediaPreview;

/** Media attached to a message cell; its preview follows the cell's corner radii. */
public class CellAttachment {
    public MediaPreview preview;
}
