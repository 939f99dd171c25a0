package app.ui3;

import java.util.ArrayList;

/** Takes a list loaded off the UI thread (TaskRunnable 0 hands it over on the UI thread). */
public interface ItemsReceiver {
    void setItems(ArrayList items);
}
