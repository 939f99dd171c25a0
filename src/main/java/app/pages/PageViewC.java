package app.pages;

public class PageViewC {
}
