// Stand-in for the collections library's indexed access helper.
package app.util;

import java.util.List;

public final class DialogHelper {

    public static Object itemAt(int index, List<?> list) {
        return list.get(index);
    }
}
