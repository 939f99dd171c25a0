package app.dispatch;

public class AlertThemeProvider {
}
