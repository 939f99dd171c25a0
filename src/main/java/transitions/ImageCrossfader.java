package transitions;

public class ImageCrossfader {
}
