package app.telemetry;

public class CueEmitter {
}
