package app.dispatch;

public class FormScreen {
}
