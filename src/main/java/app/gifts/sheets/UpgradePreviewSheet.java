package app.gifts.sheets;

public class UpgradePreviewSheet {
}
