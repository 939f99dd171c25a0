package imagelabel;

import java.util.ArrayList;

/** The on-device labeling model behind an ImageLabeler: load, label one image, release. */
public abstract class LabelDetector {
    public abstract void loadModel() throws ra.a_2;

    public abstract void releaseModel();

    /** The labels found in the image (empty when none). */
    public abstract ArrayList detect(ab.a_2 image) throws ra.a_2;
}
