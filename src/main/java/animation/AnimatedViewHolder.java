package animation;

public class AnimatedViewHolder {
}
