package imagelabel;

import android.content.Context;

import java.util.ArrayList;

/**
 * The labeler of the installed Play services module: the module's labels of an image that reach the
 * options' confidence threshold.
 */
public class ModuleLabelDetector extends LabelDetector {
    public final Context context;
    public final db.b_2 options;
    /** State of the module connection, forwarded by DispatchRunnable kind 0. */
    public Object bundle;
    public boolean loaded;

    public ModuleLabelDetector(Context context, db.b_2 options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public void loadModel() {
        loaded = true;
    }

    @Override
    public void releaseModel() {
        loaded = false;
    }

    @Override
    public ArrayList detect(ab.a_2 image) throws ra.a_2 {
        if (!loaded) loadModel();
        return vision.ImageLabelModule.label(image.a, options.a);
    }
}
