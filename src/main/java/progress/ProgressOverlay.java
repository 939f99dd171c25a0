package progress;

public class ProgressOverlay {
}
