// Stands in for androidx.lifecycle.viewmodel.CreationExtras: extra values a ViewModel factory may read.
package viewmodel;

import java.util.HashMap;

public class CreationExtras {
    public final HashMap<Object, Object> map = new HashMap<>();

    public Object get(Object key) {
        return map.get(key);
    }
}
