package app.lazyload;

public class LazyValue {
}
