package app.dispatch;

public class PaidActionTask {
}
