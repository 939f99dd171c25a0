package flags;

public class EventFlags {
}
