package phone;

public class PhoneFormatter {
}
