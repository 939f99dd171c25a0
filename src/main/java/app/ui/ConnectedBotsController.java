package app.ui;

public class ConnectedBotsController {
}
