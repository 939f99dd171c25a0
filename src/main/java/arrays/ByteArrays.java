package arrays;

public class ByteArrays {
}
