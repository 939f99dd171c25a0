package app.glass;

public class GlassColorProvider {
}
