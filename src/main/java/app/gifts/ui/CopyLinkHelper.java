package app.gifts.ui;

public class CopyLinkHelper {
}
