package app.collect;

public class StaticCollection {
}
