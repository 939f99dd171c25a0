package app.web;

public class CallWebSession {
}
