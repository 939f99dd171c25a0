package graphics;

public class RenderCache {
}
