package app.sharelink;

public class AvatarItem {
}
