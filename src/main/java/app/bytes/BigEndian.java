package app.bytes;

public class BigEndian {
}
