package app.spans;

public class DeferredSpannable {
}
