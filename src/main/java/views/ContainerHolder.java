package views;

public class ContainerHolder {
}
