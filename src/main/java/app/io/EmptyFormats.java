package app.io;

public class EmptyFormats {
}
