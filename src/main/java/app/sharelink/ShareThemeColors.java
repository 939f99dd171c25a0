package app.sharelink;

public class ShareThemeColors {
}
