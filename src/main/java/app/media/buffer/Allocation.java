package app.media.buffer;

public class Allocation {
}
