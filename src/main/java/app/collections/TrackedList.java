package app.collections;

public class TrackedList {
}
