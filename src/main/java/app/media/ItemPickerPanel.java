package app.media;

public class ItemPickerPanel {
}
