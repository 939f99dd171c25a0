/*
 * Immutable conversation record. The constructor rejects a null id, title, owner or text, a blank
 * title or a negative count, and does not check label. expire returns a cleared copy once the
 * expiry time is reached, and isSameAs compares every field.
 */
package app.ui2;

import java.util.Objects;

import java.util.UUID;

public final class ConversationRef {
    public final UUID id;
    public final String title;
    public final String ownerId;
    public final String text;
    public final int count;
    public final long expiry;
    public final String label;

    public ConversationRef(UUID id, String title, String ownerId, String text, int count, long expiry, String label) {
        Objects.requireNonNull(id);
        this.id = id;
        Objects.requireNonNull(title);
        this.title = title;
        Objects.requireNonNull(ownerId);
        this.ownerId = ownerId;
        Objects.requireNonNull(text);
        this.text = text;
        if(title.trim().isEmpty() || count < 0) {
            throw new IllegalArgumentException("Invalid conversation");
        }
        this.count = count;
        this.expiry = expiry;
        this.label = label;
    }

    /**
     * An expiry of 0 never expires. For example, expiry 1000 with now 1000 yields a copy with
     * empty text, count 0 and expiry 0 that keeps the id, title, owner and label, so calling
     * expire on that copy returns it unchanged.
     */
    public final ConversationRef expire(long now) {
        long expiry = this.expiry;
        return expiry != 0L && now >= expiry ? new ConversationRef(this.id, this.title, this.ownerId, "", 0, 0L, this.label) : this;
    }

    /**
     * Compares field by field without overriding equals; other must not be null.
     */
    public final boolean isSameAs(ConversationRef other) {
        return this.id.equals(other.id) && this.title.equals(other.title) && this.text.equals(other.text) && this.count == other.count && this.expiry == other.expiry && this.label.equals(other.label) && this.ownerId.equals(other.ownerId);
    }
}
