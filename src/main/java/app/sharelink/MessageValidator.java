package app.sharelink;

public class MessageValidator {
}
