package app.ui.util;

public class ReadableInput {
}
