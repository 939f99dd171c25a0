package app.dispatch;

public class PageBlockParams {
}
