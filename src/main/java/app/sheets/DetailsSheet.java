package app.sheets;

public class DetailsSheet {
}
