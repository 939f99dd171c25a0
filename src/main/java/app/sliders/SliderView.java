package app.sliders;

public class SliderView {
}
