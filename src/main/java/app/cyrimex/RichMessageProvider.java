package app.cyrimex;

public interface RichMessageProvider {
}
