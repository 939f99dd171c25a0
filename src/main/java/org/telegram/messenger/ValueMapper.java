package org.telegram.messenger;

/** Maps a value to another; as an accept check, a scanned text maps to whether it is taken. */
public interface ValueMapper extends AcceptCallback {
    Object apply(Object value);

    @Override
    default Boolean accept(String text) {
        return (Boolean) apply(text);
    }
}
