package reactions;

import java.util.ArrayList;

/** The reactions a chat allows, in bar order; a callback holder may hand one to its cells. */
public class ReactionHelper {
    public final ArrayList<ResultCallback> available = new ArrayList<>();

    public boolean isAllowed(ResultCallback reaction) {
        return available.isEmpty() || available.contains(reaction);
    }
}
