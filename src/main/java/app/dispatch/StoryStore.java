package app.dispatch;

public class StoryStore {
}
