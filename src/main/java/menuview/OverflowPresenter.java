package menuview;

public class OverflowPresenter {
}
