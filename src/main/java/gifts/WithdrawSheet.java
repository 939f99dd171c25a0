package gifts;

public class WithdrawSheet {
}
