package app.gifts.sheets;

public class WithdrawSheet {
}
