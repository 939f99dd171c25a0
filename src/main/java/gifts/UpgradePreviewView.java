package gifts;

public class UpgradePreviewView {
}
