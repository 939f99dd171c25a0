package app.render;

/** Spin state of the rendered logo. */
public class LogoRenderState {
    public float angle;
    public float angularVelocity;
    public boolean animating;
    public boolean invalidateNeeded;
}
