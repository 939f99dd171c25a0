package gifts;

public class BalanceController {
}
