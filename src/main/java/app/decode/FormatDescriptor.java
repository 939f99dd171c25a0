package app.decode;

public class FormatDescriptor {
}
