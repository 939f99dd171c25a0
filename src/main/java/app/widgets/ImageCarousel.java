/*
 * Holds the frames to cycle through, an index into them, and the two renderers current and next,
 * with their crossfade progress kept in transition.
 */
package app.widgets;

import android.view.View;

import java.util.ArrayList;

import app.animation.AnimatedFloat;
import app.frames.FrameRenderer;
import app.frames.ImageFrame;

/** Crossfades through images: current shows now, next gets the coming frame. */
public class ImageCarousel {
    public final ArrayList<ImageFrame> items = new ArrayList<>();
    public final View view;
    public final Transition transition = new Transition();
    public FrameRenderer current;
    public FrameRenderer next;
    public int index;

    public ImageCarousel(View view, FrameRenderer current, FrameRenderer next) {
        this.view = view;
        this.current = current;
        this.next = next;
    }

    /** Crossfade progress between the two renderers. */
    public static final class Transition {
        /**
         * Starts at 1f and keeps that value until start() sets it.
         */
        public float progress = 1f;
        public long startTime;

        /**
         * Sets progress to the given starting point and stamps startTime with wall-clock
         * milliseconds, so elapsed time is measured from this call.
         */
        public void start(boolean forward, float from) {
            progress = from;
            startTime = System.currentTimeMillis();
        }
    }
}
