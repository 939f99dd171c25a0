package app.stars;

public class StarsHistoryPage {
}
