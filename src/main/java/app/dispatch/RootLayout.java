package app.dispatch;

public class RootLayout {
}
