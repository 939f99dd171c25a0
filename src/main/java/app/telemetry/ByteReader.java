/*
 * Reads a ReadableInput to its end into one byte array. readAllBytes fills a local queue of chunks
 * that grow while input keeps arriving. drainToArray then joins those chunks into an array of
 * exactly the number of bytes read.
 */
package app.telemetry;

import app.ui.util.ReadableInput;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class ByteReader
{

    /**
     * Joins queued chunks into one array of totalBytes and consumes the deque. A first chunk of
     * exactly that length is returned as is; otherwise it is copied and later chunks fill the
     * rest, the last only in part. For example, chunks of 128, 512 and 2048 with a total of 740
     * contribute 128, 512 and 100 bytes. totalBytes must not exceed the summed chunk lengths.
     */
    public static byte[] drainToArray(ArrayDeque<byte[]> bufs, int totalBytes)
    {
        if (bufs.isEmpty())
            return new byte[0];

        byte[] first = bufs.remove();
        if (first.length == totalBytes)
            return first;

        int remaining = totalBytes - first.length;

        byte[] result = Arrays.copyOf(first, totalBytes);

        int offset = totalBytes - remaining;

        while (remaining > 0)
        {
            byte[] buf = bufs.remove();
            int n = Math.min(remaining, buf.length);
            System.arraycopy(buf, 0, result, offset, n);
            offset += n;
            remaining -= n;
        }
        return result;
    }

    public static byte[] readAllBytes(ReadableInput input) throws IOException
    {
        ArrayDeque<byte[]> bufs = new ArrayDeque<>(20);

        // highestOneBit(0) is 0, so this always yields 128: max(128, 0) is 128, then min(8192,
        // 128) is 128.
        int currentChunkDefaultSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int currentChunkSize = currentChunkDefaultSize;
        int initialBufSize = 0;

        while (initialBufSize < 2147483639)
        {
            int toRead = Math.min(currentChunkSize, 2147483639 - initialBufSize);
            byte[] buf = new byte[toRead];
            bufs.add(buf);
            int nRead = 0;
            int bytesRead;
            while (nRead < toRead && (bytesRead = input.read(buf, nRead, toRead - nRead)) != -1)
            {
                nRead += bytesRead;
                initialBufSize += bytesRead;
            }
            // A chunk left short means end of input, and the total counts only bytes actually
            // read. An empty input therefore copies the first chunk to length 0.
            if (nRead < toRead)
            {
                return drainToArray(bufs, initialBufSize);
            } else
            {
                // Chunks grow fourfold below 4096 and double after that: 128, 512, 2048, 8192,
                // 16384 and so on.
                long newSize = (long) currentChunkSize * (currentChunkSize < 4096 ? 4 : 2);
                if (newSize > 2147483647)
                    currentChunkSize = Integer.MAX_VALUE;
                else if (newSize < -2147483648)
                    currentChunkSize = Integer.MIN_VALUE;
                else
                    currentChunkSize = (int) newSize;
            }
        }
        // Once the 2147483639-byte cap is filled, one more read decides the outcome: end of input
        // returns the capped array, and any further byte throws OutOfMemoryError.
        if (input.read() == -1)
            return drainToArray(bufs, 2147483639);
        throw new OutOfMemoryError("input is too large to fit in a byte array");
    }
}
