package app.render;

public class LogoRenderState {
}
