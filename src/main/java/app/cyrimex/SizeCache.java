package app.cyrimex;

public interface SizeCache {
}
