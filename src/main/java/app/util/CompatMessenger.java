package app.util;

public class CompatMessenger {
}
