package app.media;

public class ChooserBaseView {
}
