package dialogs;

public class GiftUpdateTask {
}
