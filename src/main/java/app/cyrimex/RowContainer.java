package app.cyrimex;

/** A media row: its item and its caption field. */
public interface RowContainer {
    PageItem getRow();

    RichEditText getCaptionEditText();
}
