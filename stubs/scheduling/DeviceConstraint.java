// Stands in for Firebase datatransport's job constraint flags.
package scheduling;

public enum DeviceConstraint {
    NETWORK_UNMETERED, DEVICE_IDLE, DEVICE_CHARGING
}
