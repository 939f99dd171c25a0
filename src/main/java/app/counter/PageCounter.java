package app.counter;

public class PageCounter {
}
