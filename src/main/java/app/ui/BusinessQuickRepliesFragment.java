package app.ui;

public class BusinessQuickRepliesFragment {
}
