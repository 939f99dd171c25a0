package flags;

public class EventFlagsBuilder {
}
