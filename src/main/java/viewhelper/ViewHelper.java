package viewhelper;

/** The measures a view reports to its helper: its scale and the width of its status part. */
public interface ViewHelper {
    float getScale();

    int getStatusWidth();
}
