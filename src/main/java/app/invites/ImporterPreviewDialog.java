package app.invites;

public class ImporterPreviewDialog {
}
