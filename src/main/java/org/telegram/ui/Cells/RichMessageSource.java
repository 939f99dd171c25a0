package org.telegram.ui.Cells;

import java.util.ArrayList;

/** A view whose texts can be selected: collectTextLayouts lists them in drawing order. */
public interface RichMessageSource {
    void collectTextLayouts(ArrayList list);
}
