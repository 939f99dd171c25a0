package parsing;

public class BlockParserBase {
}
