package org.telegram.ui.ActionBar;

/** State of a sheet that runs one operation; completed once it succeeded. */
public class SheetController {
    public boolean completed;
}
