package app.media;

public class FooterButtonView {
}
