package app.ui;

public class ChatRootLayout {
}
