package app.selection;

public class EntryCheck {
}
