package colors;

public class ResourceSource {
}
