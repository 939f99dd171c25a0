package app.dispatch;

public class SheetContainer {
}
