package app.forms;

public class ContactCardForm {
}
