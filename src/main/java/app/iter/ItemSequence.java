package app.iter;

public interface ItemSequence {
}
