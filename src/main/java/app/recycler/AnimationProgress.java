package app.recycler;

public class AnimationProgress {
}
