package pages;

public class PageBlockParams {
}
