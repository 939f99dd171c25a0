package business;

public class EnvelopeBundle {
}
