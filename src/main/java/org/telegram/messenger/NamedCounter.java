package org.telegram.messenger;

/** A count with its name. */
public class NamedCounter {
    public String name;
    public int count;

    public NamedCounter(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
