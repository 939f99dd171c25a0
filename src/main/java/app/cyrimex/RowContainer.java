package app.cyrimex;

public interface RowContainer {
}
