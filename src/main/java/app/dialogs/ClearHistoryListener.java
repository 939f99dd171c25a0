package app.dialogs;

public class ClearHistoryListener {
}
