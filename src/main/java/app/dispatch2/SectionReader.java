package app.dispatch2;

public class SectionReader {
}
