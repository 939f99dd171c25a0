package app.ui;

public class BusinessLinksFragment {
}
