package upgrade;

public class UpgradePreviewSheet {
}
