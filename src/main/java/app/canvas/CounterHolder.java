package app.canvas;

public class CounterHolder {
}
