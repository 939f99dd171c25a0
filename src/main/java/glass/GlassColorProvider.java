package glass;

public class GlassColorProvider {
}
