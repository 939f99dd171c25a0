package drawing;

public class PaintRegistry {
}
