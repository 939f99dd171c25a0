package messages;

public class ContactKeyBundle {
}
