package app.cyrimex;

public final class EngineSession {
}
