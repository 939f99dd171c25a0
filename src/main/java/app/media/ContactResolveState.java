package app.media;

public class ContactResolveState {
}
