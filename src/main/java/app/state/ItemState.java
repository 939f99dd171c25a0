package app.state;

public class ItemState {
}
