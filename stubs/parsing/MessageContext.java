// Stands in for protobuf-lite's extension registry (none are registered here).
package parsing;

public final class MessageContext {
}
