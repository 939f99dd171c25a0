/*
 * Advances the reader once, reads a string, and returns it in a new ContactKeyBundle together with
 * the constant 14 and the given context.
 */
package app.telemetry;

import messages.ContactKeyBundle;
import parsing.MessageContext;
import parsing.TokenReader;

public abstract class StatusMessageFactory {
    public static ContactKeyBundle buildMessage(TokenReader reader, MessageContext context) {
        Object unused = ContactKeyBundle.DEFAULT;
        reader.advance();
        String str = reader.readString();
        return new ContactKeyBundle(14, str, context);
    }
}
