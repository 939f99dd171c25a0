package crypto;

/**
 * Filters a list's items for a query.
 */
public interface CryptoHelper {
    Object filterItems(Object query, Object items);
}
