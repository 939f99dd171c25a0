package app.canvas;

public class ProfileHost {
}
