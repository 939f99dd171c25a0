package app.widgets;

/** Timer step of an image carousel. */
public class AnimationHolder {
    public final ImageCarousel owner;

    public AnimationHolder(ImageCarousel owner) {
        this.owner = owner;
    }
}
