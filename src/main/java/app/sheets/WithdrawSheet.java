package app.sheets;

public class WithdrawSheet {
}
