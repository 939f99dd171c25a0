package app.media;

public class ActionButton {
}
