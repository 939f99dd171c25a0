package app.text;

public class StateNames {
}
