package ei;

import java.util.ArrayList;

/** Receives the list a background job produced (empty when it failed). */
public interface ListResultCallback {
    void a(ArrayList list);
}
