package app.playback;

public class LoadDataInfo {
}
