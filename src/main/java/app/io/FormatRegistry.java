package app.io;

public class FormatRegistry {
}
