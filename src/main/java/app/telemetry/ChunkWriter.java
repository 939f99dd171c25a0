/*
 * Abstract sink whose subclasses define write for a position, a count and a byte array.
 */
package app.telemetry;

import java.io.IOException;

public abstract class ChunkWriter
{
    public abstract void write(int position, int count, byte[] data) throws IOException;
}
