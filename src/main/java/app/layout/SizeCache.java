package app.layout;

public class SizeCache {
}
