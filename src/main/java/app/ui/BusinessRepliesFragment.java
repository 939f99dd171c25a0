package app.ui;

public class BusinessRepliesFragment {
}
