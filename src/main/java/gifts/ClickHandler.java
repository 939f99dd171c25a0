package gifts;

public class ClickHandler {
}
