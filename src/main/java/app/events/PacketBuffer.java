package app.events;

public class PacketBuffer {
}
