package crypto;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The non-null results of mapping each item of a list.
 */
public final class ListOps {
    public static ArrayList<Object> transform(List list, Function<Object, Object> mapper) {
        ArrayList<Object> out = new ArrayList<>();
        for (Object item : list) {
            Object mapped = mapper.apply(item);
            if (mapped != null) out.add(mapped);
        }
        return out;
    }
}
