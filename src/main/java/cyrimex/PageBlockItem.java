package cyrimex;

/**
 * A block of the page being edited, with the text typed into it and whether it changed.
 */
public final class PageBlockItem {
}
