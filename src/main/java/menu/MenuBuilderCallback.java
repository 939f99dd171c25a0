package menu;

public interface MenuBuilderCallback {
}
