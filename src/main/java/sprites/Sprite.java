package sprites;

public class Sprite {
}
