package app.ui;

public class BusinessGreetingFragment {
}
