package outcomes;

public class ResultStatus {
}
