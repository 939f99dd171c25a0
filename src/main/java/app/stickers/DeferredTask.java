package app.stickers;

public class DeferredTask {
}
