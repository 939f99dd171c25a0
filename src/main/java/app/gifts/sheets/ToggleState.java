package app.gifts.sheets;

import java.util.ArrayList;

/** An on/off option whose listeners are told after it changes. */
public class ToggleState {
    public final ArrayList<Runnable> listeners = new ArrayList<>();
    public boolean enabled;

    public void notifyChanged(boolean animated) {
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }
}
