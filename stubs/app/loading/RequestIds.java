// Stand-in for the player library's load-task id counter.
package app.loading;

import java.util.concurrent.atomic.AtomicLong;

public final class RequestIds {
    public static final AtomicLong nextId = new AtomicLong();
}
