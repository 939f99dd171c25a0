package app.pager;

public class PagerLayout {
}
