package extras;

public class TransactionMenuClick {
}
