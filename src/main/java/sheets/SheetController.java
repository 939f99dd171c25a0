package sheets;

/** A sheet that can be closed by the action it started (e.g. before the chat it opens is shown). */
public interface SheetController {
    void dismiss();
}
