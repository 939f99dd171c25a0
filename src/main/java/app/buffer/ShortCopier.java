/*
 * Declares a contract for copying a run of shorts from one ShortBuffer to another at given
 * offsets, and exposes two shared constant instances.
 */
package app.buffer;

import codec.Codec;

import errors.ApiException;

import java.nio.ShortBuffer;

public interface ShortCopier {
    public static final Codec DEFAULT_CODEC = new Codec(6);
    public static final ApiException DEFAULT_BUFFER_OP = new ApiException(6);

    void copyShorts(ShortBuffer source, int sourceOffset, ShortBuffer target, int targetOffset, int count);
}
