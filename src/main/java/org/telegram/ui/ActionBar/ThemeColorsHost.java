package org.telegram.ui.ActionBar;

import java.util.HashSet;

/** A view or drawable that colours itself from theme keys. */
public interface ThemeColorsHost {
    /** Adds the colour keys it reads, so a theme change of one of them reaches it. */
    void addColorKeys(HashSet<Integer> keys);

    void updateColors();
}
