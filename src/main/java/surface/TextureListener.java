package surface;

public interface TextureListener {
}
