package overlay;

public class FadeOverlay {
}
