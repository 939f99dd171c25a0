package app.navigation;

public class TopicNavigation {
}
