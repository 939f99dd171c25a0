package app.view;

public class AccessibilityHelper {
}
