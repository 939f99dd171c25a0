package app.dispatch;

public class StoryContainerView {
}
