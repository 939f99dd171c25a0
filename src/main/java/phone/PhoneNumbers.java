package phone;

public class PhoneNumbers {
}
