/*
 * Hash-map key of text and tag, equal when both strings are equal. The hash is computed once in
 * the constructor, so a null text or tag throws there.
 */
package app.spans;

public final class StyleKey {

    public final String text;
    public final String tag;
    public final int hash;

    public StyleKey(String text, String tag) {
        this.text = text;
        this.tag = tag;
        this.hash = 31 * text.hashCode() + tag.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StyleKey)) {
            return false;
        }
        StyleKey other = (StyleKey) obj;
        return text.equals(other.text) && tag.equals(other.tag);
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
