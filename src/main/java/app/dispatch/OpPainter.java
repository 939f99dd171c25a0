package app.dispatch;

public class OpPainter {
}
