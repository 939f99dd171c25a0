package app.sharelink;

/** Looks of the scanner's glass buttons, in percent: blur, shade, outline and white tint (3). */
public final class OverlaySettings {
    public static final float[] values = {60f, 20f, 30f, 14f};
}
