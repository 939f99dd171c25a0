package app.shadow;

public class GlassDrawable {
}
