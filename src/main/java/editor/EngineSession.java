package editor;

public class EngineSession {
}
