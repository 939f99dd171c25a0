package agreement;

public class EcdhAgreement {
}
