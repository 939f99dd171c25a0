package app.cyrimex;

/** What a table row reports to its page: cell text edits and changes to the table itself. */
public final class EditorHolder {
    public final InstantPageActivity page;

    public EditorHolder(InstantPageActivity page) {
        this.page = page;
    }

    public void onContentChanged() {
        if (page.editHistory != null) page.editHistory.scheduleCommit();
        page.editorCallbacks.onContentChanged();
    }

    public void onBlockChanged() {
        if (page.editHistory != null) page.editHistory.forceCommit();
        page.editorCallbacks.onContentChanged();
    }
}
