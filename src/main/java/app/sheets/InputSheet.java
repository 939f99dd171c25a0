package app.sheets;

public class InputSheet {
}
