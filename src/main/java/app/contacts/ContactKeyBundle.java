package app.contacts;

public class ContactKeyBundle {
}
