package app.media;

public class BackButtonView {
}
