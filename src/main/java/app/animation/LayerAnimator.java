package app.animation;

public class LayerAnimator {
}
