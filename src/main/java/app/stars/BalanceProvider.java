package app.stars;

public class BalanceProvider {
}
