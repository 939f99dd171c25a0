/*
 * Groups a UUID and a text with an AccountToken and a TraceLog; all four fields are final and are
 * set only by the constructor.
 */
package app.ui2;

import java.util.UUID;

public final class PendingMessage {
    public final UUID id;
    public final String text;
    public final AccountToken message;
    public final TraceLog attachment;

    public PendingMessage(UUID id, String text, AccountToken message, TraceLog attachment) {
        this.id = id;
        this.text = text;
        this.message = message;
        this.attachment = attachment;
    }
}
