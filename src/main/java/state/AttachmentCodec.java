package state;

public class AttachmentCodec {
}
