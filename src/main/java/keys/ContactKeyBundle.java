package keys;

public class ContactKeyBundle {
}
