/*
 * Holder of template fields plus an optional key-to-string map; lookup returns null and hasKey
 * returns false while no map has been set.
 */
package app.cyrimex;

import java.util.ArrayList;
import java.util.HashMap;

public final class TemplateData {
    public final ArrayList items = new ArrayList();
    public String label;
    public boolean flagged;
    public String value;
    public HashMap values;

    public final String lookup(String key) {
        if (this.values == null) {
            return null;
        }
        return (String)this.values.get(key);
    }

    public final boolean hasKey(String key) {
        return this.values != null && this.values.containsKey(key);
    }
}
