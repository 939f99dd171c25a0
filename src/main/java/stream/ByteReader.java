package stream;

public class ByteReader {
}
