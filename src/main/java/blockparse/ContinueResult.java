package blockparse;

public class ContinueResult {
}
