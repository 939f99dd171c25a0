package app.png;

public class PngChunks {
}
