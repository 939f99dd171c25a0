package app.gifts.ui;

public class NumberSettingSheet {
}
