package app.dispatch2;

public interface SectionPayloadReader {
}
