package app.widgets;

public class ImageCarousel {
}
