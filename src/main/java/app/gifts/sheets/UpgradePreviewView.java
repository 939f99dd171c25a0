package app.gifts.sheets;

public class UpgradePreviewView {
}
