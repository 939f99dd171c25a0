package org.telegram.tgnet;

import java.util.ArrayList;

/** A list answer of the server. */
public class Vector extends TLObject {
    public ArrayList<Object> objects = new ArrayList<>();
}
