package session;

public class VolumeTask {
}
