package app.dispatch;

public class HomeContainer {
}
