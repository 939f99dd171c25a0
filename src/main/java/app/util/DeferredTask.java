package app.util;

public class DeferredTask {
}
