package app.ui;

public class BusinessBotFragment2 {
}
