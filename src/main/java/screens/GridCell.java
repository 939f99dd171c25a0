package screens;

public class GridCell {
}
