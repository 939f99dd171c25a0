package app.telemetry;

public class Particle2 {
}
