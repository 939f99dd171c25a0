package app.ui;

public class ConnectedBotSheet {
}
