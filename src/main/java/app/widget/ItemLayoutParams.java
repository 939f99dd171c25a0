package app.widget;

public class ItemLayoutParams {
}
