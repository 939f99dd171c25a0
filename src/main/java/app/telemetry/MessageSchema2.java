/*
 * Singleton ValueWriter. Loading the class runs a static block that nests FieldProperties.with on
 * FieldTag.class four times around FieldTagValue(1), with withTag 2, 3 and 4 in between. The
 * result goes to FieldDescriptors.create and is not kept.
 */
package app.telemetry;

import app.encoding.ValueWriter;
import app.encoding.WriterContext;
import app.encoding.field.FieldDescriptors;
import app.encoding.property.FieldProperties;

public final class MessageSchema2 implements ValueWriter
{
    public static final MessageSchema2 INSTANCE = new MessageSchema2();

    static
    {
        Class<FieldTag> tagClass0 = FieldTag.class;
        Class<FieldTag> tagClass1 = FieldTag.class;
        Class<FieldTag> tagClass2 = FieldTag.class;
        FieldDescriptors.create(FieldProperties.with(FieldTag.class, FieldProperties.withTag(FieldProperties.with(tagClass2, FieldProperties.withTag(FieldProperties.with(tagClass1, FieldProperties.withTag(FieldProperties.with(tagClass0, new FieldTagValue(1)), 2)), 3)), 4)));
    }

    @Override
    public final void write(Object value, Object target)
    {
        // Every path throws: null gets NullPointerException after target is cast, and anything
        // else gets ClassCastException.
        if (value == null)
        {
            WriterContext context = (WriterContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
