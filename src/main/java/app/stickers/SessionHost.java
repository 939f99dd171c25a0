package app.stickers;

public class SessionHost {
}
