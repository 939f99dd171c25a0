package app.call;

public class CallDialogSession {
}
