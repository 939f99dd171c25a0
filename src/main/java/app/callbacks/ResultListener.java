package app.callbacks;

public class ResultListener {
}
