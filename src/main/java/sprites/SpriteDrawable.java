package sprites;

public class SpriteDrawable {
}
