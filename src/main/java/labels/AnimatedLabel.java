package labels;

public class AnimatedLabel {
}
