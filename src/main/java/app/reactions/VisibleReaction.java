/*
 * Holds a reaction either as an emoji string or as a custom emoji document id, compares by both
 * fields so values can key maps and sets, and prints as the emoji or as "d" followed by the id.
 */
package app.reactions;

import java.util.Objects;

import org.telegram.tgnet.TLRPC;

/** A reaction as shown: an emoji, or a custom emoji by its document id. */
public final class VisibleReaction {
    public final String emojicon;
    public final long documentId;

    private VisibleReaction(String emojicon, long documentId) {
        this.emojicon = emojicon;
        this.documentId = documentId;
    }

    public static VisibleReaction fromEmojicon(String emojicon) {
        return new VisibleReaction(emojicon, 0);
    }

    /**
     * A null reaction gives a value with a null emoji and id 0.
     */
    public static VisibleReaction fromReaction(TLRPC.TL_availableReaction reaction) {
        return fromEmojicon(reaction == null ? null : reaction.reaction);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VisibleReaction)) return false;
        VisibleReaction other = (VisibleReaction) o;
        // Emoji reactions all have id 0, so for them equality rests on the strings alone.
        return documentId == other.documentId && Objects.equals(emojicon, other.emojicon);
    }

    @Override
    public int hashCode() {
        return Objects.hash(emojicon, documentId);
    }

    @Override
    public String toString() {
        return emojicon != null ? emojicon : "d" + documentId;
    }
}
