package app.player;

public class PlayerFragment {
}
