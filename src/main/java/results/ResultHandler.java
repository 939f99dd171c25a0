package results;

import com.google.android.gms.common.api.r_2;

/** Turns a Play services result into the value its caller waits for. */
public interface ResultHandler {
    Object resolveResult(r_2 result);
}
