package app.documents;

import android.content.Context;
import android.widget.FrameLayout;

/** Preview of a document that redraws once the document is available. */
public class DocumentPreview extends FrameLayout {

    public DocumentPreview(Context context) {
        super(context);
    }

    public void refresh() {
        invalidate();
    }
}
