package projection;

public class CardProjection {
}
