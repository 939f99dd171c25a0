package widgets;

public class ContainerView {
}
