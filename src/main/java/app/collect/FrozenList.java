package app.collect;

public class FrozenList {
}
