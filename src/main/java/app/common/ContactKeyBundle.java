package app.common;

public class ContactKeyBundle {
}
