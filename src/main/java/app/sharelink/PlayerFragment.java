package app.sharelink;

public class PlayerFragment {
}
