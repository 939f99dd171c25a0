package app.anim;

public class ViewAnimations {
}
