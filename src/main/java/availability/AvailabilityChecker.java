package availability;

public class AvailabilityChecker {
}
