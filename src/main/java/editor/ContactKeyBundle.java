package editor;

public class ContactKeyBundle {
}
