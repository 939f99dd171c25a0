package app.player;

public class PlaybackController {
}
