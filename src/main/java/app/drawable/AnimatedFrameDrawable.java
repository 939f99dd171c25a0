package app.drawable;

public class AnimatedFrameDrawable {
}
