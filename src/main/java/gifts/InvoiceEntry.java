package gifts;

public class InvoiceEntry {
}
