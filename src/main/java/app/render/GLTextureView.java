package app.render;

public class GLTextureView {
}
