package app.sharelink;

public class LoadResult {
}
