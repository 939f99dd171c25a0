// Stand-in for the fused location client's calls: c reads the last location, b drops a finished removal's result.
package t7;

import com.google.android.gms.tasks.Continuation;

public final class a_2 {
    public static final Object c = new Object();
    public static final Continuation b = task -> null;
}
