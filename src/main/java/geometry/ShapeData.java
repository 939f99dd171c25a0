package geometry;

public class ShapeData {
}
