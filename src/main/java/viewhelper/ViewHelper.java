package viewhelper;

import reactions.ReactionHelper;

/** The measures a view reports to its helper: its scale and the width of its status part. */
public interface ViewHelper {
    float getScale();

    int getStatusWidth();

    boolean isThemeCustomized();

    void applyColors(boolean animate, float[] colors);

    ReactionHelper getReactionHelper();
}
