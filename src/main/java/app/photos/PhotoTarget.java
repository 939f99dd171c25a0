package app.photos;

public class PhotoTarget {
}
