package scheduling;

public class ClockAdapter {
}
