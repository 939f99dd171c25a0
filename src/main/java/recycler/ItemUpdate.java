package recycler;

public class ItemUpdate {
}
