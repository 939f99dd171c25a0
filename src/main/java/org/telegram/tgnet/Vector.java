package org.telegram.tgnet;

import java.util.ArrayList;

/** A list answer of the server. */
public class Vector extends TLObject {
    public ArrayList<Object> objects = new ArrayList<>();

    /** Reads one item of a vector from its constructor. */
    public interface TLDeserializer<T extends TLObject> {
        T deserialize(InputSerializedData stream, int constructor, boolean exception);
    }
}
