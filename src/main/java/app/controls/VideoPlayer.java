package app.controls;

public class VideoPlayer {
}
