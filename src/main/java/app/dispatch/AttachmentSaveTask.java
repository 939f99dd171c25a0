package app.dispatch;

public class AttachmentSaveTask {
}
