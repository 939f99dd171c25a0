package timing;

public class WallClock {
}
