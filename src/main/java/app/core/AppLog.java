package app.core;

public class AppLog {
}
