package app.pages;

public class PageViewA {
}
