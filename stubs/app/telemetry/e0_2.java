// Stand-in for the encoders library's field annotation type (the key of a field's tag).
package app.telemetry;

public final class e0_2 {
}
