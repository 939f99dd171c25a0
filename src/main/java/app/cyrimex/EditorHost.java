package app.cyrimex;

public interface EditorHost {
}
