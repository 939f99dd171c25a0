package app.pages;

public class PageViewB {
}
