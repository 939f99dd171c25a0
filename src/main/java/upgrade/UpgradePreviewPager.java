package upgrade;

public class UpgradePreviewPager {
}
