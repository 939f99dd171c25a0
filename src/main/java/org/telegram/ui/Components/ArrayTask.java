package org.telegram.ui.Components;

import android.app.Dialog;

/** Kind 1: closes the progress dialog held in the first slot of the array, if any. */
public class ArrayTask implements Runnable {
    public final Object[] array;
    public final int kind;

    public ArrayTask(Object[] array, int kind) {
        this.array = array;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (array != null && array.length > 0 && array[0] instanceof Dialog) {
            try {
                ((Dialog) array[0]).dismiss();
            } catch (Exception ignore) {
            }
            array[0] = null;
        }
    }
}
