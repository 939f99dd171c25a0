package app.iter;

public class BuilderIterator {
}
