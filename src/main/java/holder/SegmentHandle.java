package holder;

public class SegmentHandle {
}
