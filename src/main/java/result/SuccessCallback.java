package result;

public class SuccessCallback {
}
