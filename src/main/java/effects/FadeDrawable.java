package effects;

public class FadeDrawable {
}
