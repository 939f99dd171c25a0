package app.stickers;

public class CopyNicknameRunnable {
}
