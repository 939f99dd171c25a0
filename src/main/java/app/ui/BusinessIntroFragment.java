package app.ui;

public class BusinessIntroFragment {
}
