package app.collect;

public class StaticListBuilder {
}
