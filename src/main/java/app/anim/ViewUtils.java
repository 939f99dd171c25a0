package app.anim;

public class ViewUtils {
}
