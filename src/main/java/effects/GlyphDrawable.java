package effects;

public class GlyphDrawable {
}
