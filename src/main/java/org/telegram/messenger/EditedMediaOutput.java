package org.telegram.messenger;

/** Where edited media goes and what came of it: width k, height l, duration r (ms). */
public class EditedMediaOutput {
    public int k, l;
    public long r;
}
