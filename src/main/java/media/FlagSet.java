package media;

public class FlagSet {
}
