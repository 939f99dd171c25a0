package parcelcreators;

public class PaintRegistry {
}
