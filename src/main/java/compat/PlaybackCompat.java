package compat;

public class PlaybackCompat {
}
