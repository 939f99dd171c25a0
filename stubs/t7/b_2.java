// Stand-in for Play services' direct executor.
package t7;

import java.util.concurrent.Executor;

public final class b_2 {
    public static final Executor a = Runnable::run;
}
