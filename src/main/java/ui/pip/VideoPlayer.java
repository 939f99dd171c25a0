package ui.pip;

public class VideoPlayer {
}
