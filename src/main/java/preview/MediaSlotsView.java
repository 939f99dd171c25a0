package preview;

public class MediaSlotsView {
}
