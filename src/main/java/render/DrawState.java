package render;

public class DrawState {
}
