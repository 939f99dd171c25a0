package invalidation;

public class ViewInvalidator {
}
