package app.sliders;

public class SliderState {
}
