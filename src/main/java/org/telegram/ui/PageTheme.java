package org.telegram.ui;

import java.util.ArrayList;

/** The look of a rich page: custom when it brings its own colours; clickables are its tappable parts. */
public class PageTheme {
    public boolean custom;
    public final ArrayList<ClickableRegion> clickables = new ArrayList<>();

    public void setClickables(ArrayList<ClickableRegion> regions) {
        clickables.clear();
        clickables.addAll(regions);
    }
}
