package support;

public class FileCache {
}
