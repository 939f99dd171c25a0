package app.layouts;

public class BoostsContainerLayout {
}
