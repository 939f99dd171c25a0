package app.ui.util;

public class Serializer {
}
