package paint;

public class SizeCache {
}
