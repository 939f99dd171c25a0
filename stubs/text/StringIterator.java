// Stands in for the Kotlin runtime's char iterator over a string.
package text;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class StringIterator implements Iterator<Character> {
    public final String text;
    private int index;

    public StringIterator(String text) {
        this.text = text;
    }

    @Override
    public boolean hasNext() {
        return index < text.length();
    }

    @Override
    public Character next() {
        if (index >= text.length()) throw new NoSuchElementException();
        return text.charAt(index++);
    }
}
