package cyrimex;

/**
 * Receives the index a page item layout was animated to.
 */
public interface EngineConnection {
    void setIndex(int index);
}
