// Stands in for Play services' on-device image labelling module (the vision "ica"/"dynamite" module): labels from the colours of the image's pixels, each with the share of pixels showing it as its confidence.
package vision;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;

public final class ImageLabelModule {
    static final String[] TEXTS = {"Sky", "Plant", "Sunset", "Snow", "Night"};

    /** ML Kit's ImageLabel: its text, confidence and index in the label map. */
    public static final class Label {
        public final String text;
        public final float confidence;
        public final int index;

        Label(String text, float confidence, int index) {
            this.text = text;
            this.confidence = confidence;
            this.index = index;
        }
    }

    /** The labels whose share of the sampled pixels reaches the threshold, the most confident first. */
    public static ArrayList<Label> label(Bitmap bitmap, float threshold) {
        int step = Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 64);
        int[] counts = new int[TEXTS.length];
        int total = 0;
        float[] hsv = new float[3];
        for (int y = 0; y < bitmap.getHeight(); y += step) {
            for (int x = 0; x < bitmap.getWidth(); x += step) {
                Color.colorToHSV(bitmap.getPixel(x, y), hsv);
                total++;
                if (hsv[2] < 0.2f) {
                    counts[4]++;
                } else if (hsv[1] < 0.12f && hsv[2] > 0.85f) {
                    counts[3]++;
                } else if (hsv[1] >= 0.25f && hsv[0] >= 190 && hsv[0] <= 250) {
                    counts[0]++;
                } else if (hsv[1] >= 0.25f && hsv[0] >= 75 && hsv[0] < 160) {
                    counts[1]++;
                } else if (hsv[1] >= 0.25f && hsv[2] > 0.4f && (hsv[0] < 45 || hsv[0] > 330)) {
                    counts[2]++;
                }
            }
        }
        ArrayList<Label> labels = new ArrayList<>();
        for (int i = 0; i < TEXTS.length; i++) {
            float confidence = total == 0 ? 0 : (float) counts[i] / total;
            if (counts[i] > 0 && confidence >= threshold) {
                labels.add(new Label(TEXTS[i], confidence, i));
            }
        }
        labels.sort((a, b) -> Float.compare(b.confidence, a.confidence));
        return labels;
    }
}
