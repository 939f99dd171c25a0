package app.sheet;

public class PanelState {
}
