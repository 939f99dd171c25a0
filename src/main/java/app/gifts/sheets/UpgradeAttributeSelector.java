package app.gifts.sheets;

public class UpgradeAttributeSelector {
}
