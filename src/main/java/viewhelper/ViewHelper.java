package viewhelper;

public interface ViewHelper {
}
