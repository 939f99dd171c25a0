package org.telegram.ui;

/** Crop area changes of the photo being edited in the viewer. */
public class PhotoCropListener {
    public final PhotoViewer photoViewer;

    public PhotoCropListener(PhotoViewer photoViewer) {
        this.photoViewer = photoViewer;
    }

    /** The crop changed; while it moves the viewer keeps its edit state pending. */
    public void onChange(boolean reset) {
        photoViewer.cropPending = !reset;
        photoViewer.updateEditState();
    }
}
