package app.viewbounds;

public class RoomSummary {
}
