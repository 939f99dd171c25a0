package imagelabel;

import android.content.Context;

import java.util.ArrayList;

/**
 * The labeler of older Play services (a dynamite module named d, options parcel c): the module's
 * labels of an image that reach the parcel's confidence.
 */
public class DynamiteLabelDetector extends LabelDetector {
    public Context b;
    public z7.m6_2 c;
    public String d;
    public boolean loaded;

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
        return vision.ImageLabelModule.label(image.a, c.confidence);
    }
}
