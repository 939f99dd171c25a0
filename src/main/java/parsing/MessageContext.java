package parsing;

public class MessageContext {
}
