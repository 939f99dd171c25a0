package editor;

public interface LineBuilder {
}
