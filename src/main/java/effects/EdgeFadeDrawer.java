package effects;

public class EdgeFadeDrawer {
}
