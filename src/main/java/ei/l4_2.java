package ei;

import java.util.ArrayList;

/** Receives the list a background job produced (empty when it failed). */
public interface l4_2 {
    void a(ArrayList list);
}
