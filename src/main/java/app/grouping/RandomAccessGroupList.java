package app.grouping;

public class RandomAccessGroupList {
}
