package misc;

public class WebItemsCache {
}
