/*
 * Key of language and text for SpanCache.lruCache. Equality and hash use both strings, so a null
 * in either makes those methods throw.
 */
package app.spans;

public final class TextKey {

    public final String language;
    public final String text;

    public TextKey(String language, String text) {
        this.language = language;
        this.text = text;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof TextKey)) {
            return false;
        }
        TextKey that = (TextKey) o;
        return this.language.equals(that.language) && this.text.equals(that.text);
    }

    @Override
    public int hashCode() {
        int result = this.language.hashCode();
        return 31 * result + this.text.hashCode();
    }
}
