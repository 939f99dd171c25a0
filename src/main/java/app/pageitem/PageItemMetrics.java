package app.pageitem;

public class PageItemMetrics {
}
