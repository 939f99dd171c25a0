package app.alerts;

public class DialogHelper {
}
