package app.stars;

public class StarsHistoryLoader {
}
