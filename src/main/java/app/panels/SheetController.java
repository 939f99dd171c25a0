package app.panels;

/** A sheet that handles the back gesture itself (closes a page, then itself). */
public interface SheetController {
    void handleBack();
}
