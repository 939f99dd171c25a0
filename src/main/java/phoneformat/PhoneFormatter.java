package phoneformat;

public class PhoneFormatter {
}
