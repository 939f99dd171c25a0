package app.forms;

public class FormSheet {
}
