// Stand-in for the Firebase JSON encoder's writer: writes maps, lists, arrays, strings, numbers, booleans and (through their public fields) other objects.
package app.json;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

import app.encoding.EncodingException;

public final class JsonValueWriter {
    public final Writer writer;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final Object fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonValueWriter(Writer writer, Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.writer = writer;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonValueWriter add(Object value) throws IOException {
        write(value);
        return this;
    }

    public void finish() throws IOException {
        writer.flush();
    }

    private void write(Object value) throws IOException {
        if (value == null) {
            writer.write("null");
        } else if (value instanceof CharSequence) {
            writeString(value.toString());
        } else if (value instanceof Number || value instanceof Boolean) {
            writer.write(String.valueOf(value));
        } else if (value instanceof Map) {
            writer.write('{');
            boolean first = true;
            for (Object o : ((Map<?, ?>) value).entrySet()) {
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
                if (e.getValue() == null && ignoreNullValues) continue;
                if (!first) writer.write(',');
                first = false;
                // Any key is turned into text here, while Firebase's writer throws
                // EncodingException for keys that are not strings.
                writeString(String.valueOf(e.getKey()));
                writer.write(':');
                write(e.getValue());
            }
            writer.write('}');
        } else if (value instanceof Collection) {
            writer.write('[');
            boolean first = true;
            for (Object o : (Collection<?>) value) {
                if (!first) writer.write(',');
                first = false;
                write(o);
            }
            writer.write(']');
        } else if (value.getClass().isArray()) {
            writer.write('[');
            for (int i = 0, n = Array.getLength(value); i < n; i++) {
                if (i > 0) writer.write(',');
                write(Array.get(value, i));
            }
            writer.write(']');
        } else if (value instanceof Enum) {
            writeString(((Enum<?>) value).name());
        } else {
            // Other objects go out through their public fields here; Firebase's writer instead
            // uses the encoder registered for the class, or the fallback, which by default throws
            // EncodingException.
            writeObject(value);
        }
    }

    private void writeObject(Object value) throws IOException {
        writer.write('{');
        boolean first = true;
        try {
            for (Field f : value.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                Object v = f.get(value);
                if (v == null && ignoreNullValues) continue;
                if (!first) writer.write(',');
                first = false;
                writeString(f.getName());
                writer.write(':');
                write(v);
            }
        } catch (IllegalAccessException e) {
            throw new EncodingException("Couldn't encode " + value.getClass().getName(), e);
        }
        writer.write('}');
    }

    private void writeString(String s) throws IOException {
        writer.write('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': writer.write("\\\""); break;
                case '\\': writer.write("\\\\"); break;
                case '\n': writer.write("\\n"); break;
                case '\r': writer.write("\\r"); break;
                case '\t': writer.write("\\t"); break;
                default:
                    if (c < 0x20) writer.write(String.format("\\u%04x", (int) c));
                    else writer.write(c);
            }
        }
        writer.write('"');
    }
}
