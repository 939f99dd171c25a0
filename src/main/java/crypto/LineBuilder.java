package crypto;

public class LineBuilder {
}
