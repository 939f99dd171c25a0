package app.media;

public class SelectionHost {
}
