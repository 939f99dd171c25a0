package app.ui;

public class BusinessAwayFragment {
}
