// Stands in for media3-session's ConnectedControllersManager: which commands each controller may send, and its command queue.
package access;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Set;

import session.Controller;

public class CommandGate {
    private final HashMap<Controller, Set<Integer>> allowed = new HashMap<>();
    private final HashMap<Controller, ArrayDeque<Runnable>> queues = new HashMap<>();

    public synchronized boolean isCommandAllowed(Controller controller, int command) {
        Set<Integer> set = allowed.get(controller);
        return set != null && set.contains(command);
    }

    /** Queues the command's work; commands of one controller run in order. */
    public void enqueue(Controller controller, int command, Runnable task) {
        ArrayDeque<Runnable> queue;
        synchronized (this) {
            queue = queues.computeIfAbsent(controller, c -> new ArrayDeque<>());
            queue.add(task);
            if (queue.size() > 1) return;
        }
        while (true) {
            Runnable next;
            synchronized (this) {
                next = queue.peek();
            }
            if (next == null) return;
            next.run();
            synchronized (this) {
                queue.poll();
                if (queue.isEmpty()) return;
            }
        }
    }
}
