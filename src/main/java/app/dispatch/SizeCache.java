package app.dispatch;

public class SizeCache {
}
