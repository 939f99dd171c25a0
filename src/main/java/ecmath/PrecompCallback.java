package ecmath;

public interface PrecompCallback {
}
