package app.stargifts;

public class BalanceProvider {
}
