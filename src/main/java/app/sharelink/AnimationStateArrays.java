/*
 * Keeps per-animation state as parallel fixed-size arrays. One index across ids, flags, alphas,
 * scales, offsets, velocities, progresses, durations, typeIds and rowIndexes describes one
 * animation.
 */
package app.sharelink;

public final class AnimationStateArrays {

    /** Capacity of every array. */
    static final int MAX_ANIMATIONS = 4_096;

    /**
     * Count of slots in use. Nothing in this class keeps it within MAX_ANIMATIONS, so every writer
     * must.
     */
    public int count;

    /**
     * Every array is final and allocated at full capacity up front, so only the contents change,
     * never the array references.
     */
    public final long[] ids = new long[MAX_ANIMATIONS];
    public final boolean[] flags = new boolean[MAX_ANIMATIONS];
    public final float[] alphas = new float[MAX_ANIMATIONS];
    public final float[] scales = new float[MAX_ANIMATIONS];
    public final float[] offsetsX = new float[MAX_ANIMATIONS];
    public final float[] offsetsY = new float[MAX_ANIMATIONS];
    public final float[] velocitiesX = new float[MAX_ANIMATIONS];
    public final float[] velocitiesY = new float[MAX_ANIMATIONS];
    public final float[] progresses = new float[MAX_ANIMATIONS];
    public final float[] durations = new float[MAX_ANIMATIONS];
    public final int[] typeIds = new int[MAX_ANIMATIONS];
    public final int[] rowIndexes = new int[MAX_ANIMATIONS];
}
