package org.telegram.messenger;

import java.util.HashMap;

/** A CSS style: its properties by name, as an inline style attribute gives them ("name: value; ..."). */
public class CssStyle {
    public final HashMap<String, String> properties = new HashMap<>();

    public CssStyle(String style) {
        for (String declaration : style.split(";")) {
            int colon = declaration.indexOf(':');
            if (colon > 0) {
                properties.put(declaration.substring(0, colon).trim().toLowerCase(), declaration.substring(colon + 1).trim());
            }
        }
    }
}
