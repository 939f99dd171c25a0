package surface;

/** Marks the adapters that listen to a video texture (no calls of their own yet). */
public interface TextureListener {
}
