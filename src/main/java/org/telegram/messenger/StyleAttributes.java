package org.telegram.messenger;

import org.xml.sax.Attributes;

/** Reads markup attributes. */
public class StyleAttributes {
    /** The value of the attribute (by local or qualified name), or null. */
    public static String getAttribute(String name, Attributes attributes) {
        for (int i = 0; i < attributes.getLength(); i++) {
            if (name.equals(attributes.getLocalName(i)) || name.equals(attributes.getQName(i))) {
                return attributes.getValue(i);
            }
        }
        return null;
    }
}
