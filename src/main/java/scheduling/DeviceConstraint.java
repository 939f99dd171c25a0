package scheduling;

public class DeviceConstraint {
}
