package shapes;

public class MapCircle {
}
