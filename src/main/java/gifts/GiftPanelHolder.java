package gifts;

public class GiftPanelHolder {
}
