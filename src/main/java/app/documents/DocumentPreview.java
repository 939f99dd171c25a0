package app.documents;

public class DocumentPreview {
}
