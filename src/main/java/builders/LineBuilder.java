package builders;

public class LineBuilder {
}
