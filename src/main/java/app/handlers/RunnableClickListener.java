package app.handlers;

public class RunnableClickListener {
}
