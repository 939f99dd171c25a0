package app.collect;

public class StaticList {
}
