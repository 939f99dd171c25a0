package app.media;

public class ContactResolveHost {
}
