// Stand-in for Guava's ListenableFuture: completes once and then runs its listeners.
package l9;

import java.util.ArrayList;

public class y_2 {
    final ArrayList<Runnable> listeners = new ArrayList<>();
    Object value;
    boolean done;

    public void set(Object value) {
        ArrayList<Runnable> run;
        synchronized (this) {
            if (done) {
                return;
            }
            this.value = value;
            done = true;
            run = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable r : run) {
            r.run();
        }
    }

    /**
     * Returns at once, null before set; a real future's get blocks until done.
     */
    public synchronized Object get() {
        return value;
    }

    public void addListener(Runnable listener) {
        synchronized (this) {
            if (!done) {
                listeners.add(listener);
                return;
            }
        }
        listener.run();
    }
}
