package theme;

/** The colours a delegate may give a cell instead of the theme's (none of the delegates here do). */
public class Palette {
}
