package app.media;

public class ChatFragmentHost {
}
