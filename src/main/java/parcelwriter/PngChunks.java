package parcelwriter;

public class PngChunks {
}
