package app.media;

public class CacheOwner {
}
