/*
 * Serializes protocol objects by reflection. An object is written as its constructor number, an
 * int32 made from its class name, followed by each serializable field as a one-byte type tag and
 * its value. Fields are taken in fieldsOf order, first by declaring class name and then by field
 * name, and reading fills them in that same order, so writer and reader need the same field list.
 * TLdeserialize maps a constructor number back to a class through a registry filled by
 * serializeToStream and by a one-time scan of the holder classes. Renaming a class changes its
 * number; adding, removing or renaming a field shifts the order of the fields after it.
 */
package org.telegram.tgnet;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/** Base of the protocol objects. Fields of the protocol classes are written in name order,
 * each with a type tag, after the class's constructor number. */
public class TLObject {
    /**
     * Maps constructor number to class; shared by all objects and guarded by the TLObject class
     * lock.
     */
    private static final HashMap<Integer, Class<?>> types = new HashMap<>();
    /**
     * Caches each class's serializable fields in wire order.
     */
    private static final HashMap<Class<?>, Field[]> fields = new HashMap<>();
    /**
     * Classes whose nested TLObject types are registered on the first lookup miss; a name that
     * fails to load is skipped.
     */
    private static final String[] holders = {"org.telegram.tgnet.TLRPC", "org.telegram.tgnet.tl.TL_iv",
            "org.telegram.tgnet.tl.TL_wallet", "org.telegram.tgnet.tl.TL_stars", "org.telegram.tgnet.tl.TL_stories",
            "org.telegram.tgnet.tl.TL_account", "org.telegram.tgnet.tl.TL_keyboard", "org.telegram.tgnet.tl.TL_phone",
            "org.telegram.tgnet.tl.TL_payments", "org.telegram.tgnet.tl.TL_bots", "org.telegram.tgnet.tl.TL_update",
            "org.telegram.tgnet.tl.TL_aicompose", "org.telegram.tgnet.tl.TL_communities", "org.telegram.tgnet.tl.TL_toncenter"};
    /**
     * Set on the first miss, so the holders are scanned at most once per process.
     */
    private static boolean scanned;

    /**
     * Not serialized, because fieldsOf stops below TLObject's own fields.
     */
    public boolean disableFree;

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }

    public static int constructorOf(Class<?> c) {
        // The binary name, which for nested classes includes the $ separator, is hashed and its
        // low bit is set, so the number is always odd and never 0.
        return c.getName().hashCode() | 1;
    }

    public void readParams(InputSerializedData stream, boolean exception) {
        try {
            for (Field f : fieldsOf(getClass())) {
                // Each field takes the next tagged value whatever the field is named, so a layout
                // mismatch fills fields with the wrong values or fails in set.
                Object v = narrow(f.getType(), readValue(stream, exception));
                // A null value for a primitive field is skipped and the field keeps its default.
                // An object field is set to null, which replaces any initializer such as an empty
                // list.
                if (v != null || !f.getType().isPrimitive()) {
                    // Tag 4 always reads as a Double, so float fields need it cast down here.
                    f.set(this, f.getType() == float.class && v instanceof Double ? (float) (double) (Double) v : v);
                }
            }
        } catch (IllegalAccessException | IllegalArgumentException e) {
            // With exception false, a mismatch stops the loop silently. Later fields keep their
            // defaults, and the stream is left partway through the object.
            if (exception) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Tag 1 always reads an Integer, and byte, short and char fields need it cast down. Field.set
     * widens it for long and double fields itself.
     */
    private static Object narrow(Class<?> t, Object v) {
        if (!(v instanceof Integer)) {
            return v;
        }
        int i = (Integer) v;
        if (t == byte.class) {
            return (byte) i;
        } else if (t == short.class) {
            return (short) i;
        } else if (t == char.class) {
            return (char) i;
        }
        return v;
    }

    public void serializeToStream(OutputSerializedData stream) {
        synchronized (TLObject.class) {
            // Registering on write lets an object written in this process be read back even when
            // its class is not under a holder. A later class with the same number replaces the
            // entry.
            types.put(constructorOf(getClass()), getClass());
        }
        stream.writeInt32(constructorOf(getClass()));
        try {
            for (Field f : fieldsOf(getClass())) {
                writeValue(stream, f.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Drops the buffers the object holds, unless disableFree keeps them. */
    public void freeResources() {
        if (disableFree) {
            return;
        }
        // Only NativeByteBuffer fields are cleared, in this class and each superclass below
        // TLObject. byte[] fields need an override, as the upload classes in TLRPC have.
        for (Class<?> k = getClass(); k != null && k != TLObject.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (NativeByteBuffer.class.isAssignableFrom(f.getType()) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        f.setAccessible(true);
                        f.set(this, null);
                    } catch (IllegalAccessException ignore) {
                    }
                }
            }
        }
    }

    public int getObjectSize() {
        // Counts by serializing into a counting buffer, for example 4 + 1 + 4 = 9 bytes for an
        // object with one int field. As with any serialization, this also registers the class.
        SerializedData data = new SerializedData(true);
        serializeToStream(data);
        return data.length();
    }

    @SuppressWarnings("unchecked")
    public static <T extends TLObject> T TLdeserialize(Class<T> base, InputSerializedData stream, int constructor, boolean exception) {
        Class<?> c = typeOf(constructor);
        // An unknown number, or one naming a class that is not a base, throws when exception is
        // true and otherwise returns null.
        if (c == null || !base.isAssignableFrom(c)) {
            if (exception) {
                throw new RuntimeException(String.format("can't parse magic %x in %s", constructor, base.getSimpleName()));
            }
            return null;
        }
        try {
            // Needs a no-argument constructor; a reflection failure always throws, whatever
            // exception says.
            T object = (T) c.getDeclaredConstructor().newInstance();
            object.readParams(stream, exception);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static synchronized Class<?> typeOf(int constructor) {
        Class<?> c = types.get(constructor);
        // Scans only on a miss and only once; numbers first seen after the scan come only from
        // serializeToStream.
        if (c == null && !scanned) {
            scanned = true;
            for (String h : holders) {
                try {
                    register(Class.forName(h));
                } catch (ClassNotFoundException ignore) {
                }
            }
            c = types.get(constructor);
        }
        return c;
    }

    private static void register(Class<?> holder) {
        for (Class<?> c : holder.getDeclaredClasses()) {
            if (TLObject.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers())) {
                // With putIfAbsent, the first class registered keeps a number that two classes
                // share.
                types.putIfAbsent(constructorOf(c), c);
            }
            // Recurses, so classes nested at any depth are found, including those inside
            // non-TLObject classes.
            register(c);
        }
    }

    private static synchronized Field[] fieldsOf(Class<?> c) {
        Field[] r = fields.get(c);
        if (r == null) {
            ArrayList<Field> list = new ArrayList<>();
            // Walks from the class up to, but not including, TLObject.
            for (Class<?> k = c; k != null && k != TLObject.class; k = k.getSuperclass()) {
                // Classes outside org.telegram.tgnet contribute no fields.
                if (!k.getName().startsWith("org.telegram.tgnet.")) {
                    continue;
                }
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Static, transient and final fields are left out, as are fields whose type
                    // supported rejects.
                    if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !Modifier.isFinal(m) && supported(f.getType())) {
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
            }
            r = list.toArray(new Field[0]);
            // The sort makes the order independent of reflection order. For
            // TLRPC$TL_documentAttributeAudio, the fields of TLRPC$DocumentAttribute come first,
            // since D sorts before T.
            Arrays.sort(r, Comparator.comparing((Field f) -> f.getDeclaringClass().getName()).thenComparing(Field::getName));
            fields.put(c, r);
        }
        return r;
    }

    private static boolean supported(Class<?> t) {
        // A NativeByteBuffer field passes none of these tests and is never written.
        return t.isPrimitive() || t == String.class || t == byte[].class || List.class.isAssignableFrom(t)
                || TLObject.class.isAssignableFrom(t) && !SerializedData.class.isAssignableFrom(t)
                || t == Integer.class || t == Long.class || t == Boolean.class || t == Double.class;
    }

    private static void writeValue(OutputSerializedData s, Object v) {
        if (v instanceof Integer || v instanceof Short || v instanceof Character || v instanceof Byte) {
            // Tag 1 carries int-sized values as int32, so a char goes out as its code, for example
            // 'A' as 65.
            s.writeByte(1);
            s.writeInt32(v instanceof Character ? (Character) v : ((Number) v).intValue());
        } else if (v instanceof Long) {
            s.writeByte(2);
            s.writeInt64((Long) v);
        } else if (v instanceof Boolean) {
            s.writeByte(3);
            s.writeBool((Boolean) v);
        } else if (v instanceof Double || v instanceof Float) {
            // Tag 4: a float is widened to a double and takes 8 bytes.
            s.writeByte(4);
            s.writeDouble(((Number) v).doubleValue());
        } else if (v instanceof String) {
            s.writeByte(5);
            s.writeString((String) v);
        } else if (v instanceof byte[]) {
            s.writeByte(6);
            s.writeByteArray((byte[]) v);
        } else if (v instanceof TLObject && !(v instanceof SerializedData)) {
            // Tag 7: the nested object's own constructor and fields follow.
            s.writeByte(7);
            ((TLObject) v).serializeToStream(s);
        } else if (v instanceof List) {
            // Tag 8: an element count, then each element with its own tag, so a list may mix
            // types.
            s.writeByte(8);
            List<?> list = (List<?>) v;
            s.writeInt32(list.size());
            for (Object o : list) {
                writeValue(s, o);
            }
        } else {
            // Tag 0: null, or any type not handled above; it reads back as null.
            s.writeByte(0);
        }
    }

    private static Object readValue(InputSerializedData s, boolean exception) {
        switch (s.readByte(exception)) {
            case 1: return s.readInt32(exception);
            case 2: return s.readInt64(exception);
            case 3: return s.readBool(exception);
            case 4: return s.readDouble(exception);
            case 5: return s.readString(exception);
            case 6: return s.readByteArray(exception);
            // Any registered class is accepted here; the field's type is checked only when the
            // value is set.
            case 7: return TLdeserialize(TLObject.class, s, s.readInt32(exception), exception);
            case 8:
                // A failed count read gives 0 when exception is false. With a large count and no
                // data left, each element reads as null.
                int n = s.readInt32(exception);
                ArrayList<Object> list = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    list.add(readValue(s, exception));
                }
                return list;
            // Unknown tags, 0 included, give null, and so does a failed tag read when exception is
            // false.
            default: return null;
        }
    }
}
