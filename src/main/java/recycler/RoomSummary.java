package recycler;

public interface RoomSummary {
}
