package app.multimap;

public class RandomAccessWrappedList {
}
