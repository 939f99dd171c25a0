package widgets;

public class AnimationHolder {
}
