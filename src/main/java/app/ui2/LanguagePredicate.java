/*
 * Matches language strings against a stored full tag or a bare language code. This lets a list of
 * tags be filtered for one language.
 */
package app.ui2;


import java.util.Locale;
import java.util.function.Predicate;

public final class LanguagePredicate implements Predicate {
    public final String tag;
    public final String language;

    public LanguagePredicate(String tag, String language) {
        this.tag = tag;
        this.language = language;
    }

    @Override
    public final boolean test(Object value) {
        String candidate = (String) value;
        // The candidate matches on a case-insensitive full-tag match, or when its parsed language
        // equals the stored language. With tag "pt-BR" and language "pt", "PT-br" matches the
        // first test, and "pt-PT" matches the second. A non-String or null input throws.
        return candidate.equalsIgnoreCase(tag) || Locale.forLanguageTag(candidate).getLanguage().equals(language);
    }

    @Override
    public Predicate and(Predicate other) {
        return Predicate.super.and(other);
    }

    @Override
    public Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicate.super.or(other);
    }
}
