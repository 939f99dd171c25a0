package render;

/** The draw state a cell delegate may hand its cell (none of the delegates here keep one). */
public class DrawState {
}
