package app.ui;

public class ConfirmClickListener {
}
