package app.ui;

public class FormShowListener {
}
