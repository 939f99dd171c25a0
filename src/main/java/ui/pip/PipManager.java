package ui.pip;

public class PipManager {
}
