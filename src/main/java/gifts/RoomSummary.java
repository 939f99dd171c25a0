package gifts;

public class RoomSummary {
}
