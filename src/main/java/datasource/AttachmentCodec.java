package datasource;

public class AttachmentCodec {
}
