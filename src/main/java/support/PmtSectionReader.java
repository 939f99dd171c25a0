package support;

public class PmtSectionReader {
}
