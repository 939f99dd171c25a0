package app.ui;

public class BusinessLinkEditor {
}
