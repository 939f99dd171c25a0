/*
 * Singleton ValueWriter with a static initializer. It puts FieldTagValue(1) at the core, wraps it
 * in alternating FieldProperties.with calls on FieldTag.class and withTag values 2 through 12, and
 * hands the result to FieldDescriptors.create. That result is not stored. write accepts no value
 * without throwing.
 */
package app.telemetry;

import app.encoding.ValueWriter;
import app.encoding.WriterContext;
import app.encoding.field.FieldDescriptors;
import app.encoding.property.FieldProperties;

public final class MessageSchema8 implements ValueWriter
{
    public static final MessageSchema8 INSTANCE = new MessageSchema8();

    static
    {
        // All eleven locals equal FieldTag.class. With the outer FieldTag.class literal, that
        // makes twelve with calls, paired with eleven withTag values.
        Class<FieldTag> tagClass0 = FieldTag.class;
        Class<FieldTag> tagClass1 = FieldTag.class;
        Class<FieldTag> tagClass2 = FieldTag.class;
        Class<FieldTag> tagClass3 = FieldTag.class;
        Class<FieldTag> tagClass4 = FieldTag.class;
        Class<FieldTag> tagClass5 = FieldTag.class;
        Class<FieldTag> tagClass6 = FieldTag.class;
        Class<FieldTag> tagClass7 = FieldTag.class;
        Class<FieldTag> tagClass8 = FieldTag.class;
        Class<FieldTag> tagClass9 = FieldTag.class;
        Class<FieldTag> tagClass10 = FieldTag.class;
        FieldDescriptors.create(FieldProperties.with(FieldTag.class, FieldProperties.withTag(FieldProperties.with(tagClass10, FieldProperties.withTag(FieldProperties.with(tagClass9, FieldProperties.withTag(FieldProperties.with(tagClass8, FieldProperties.withTag(FieldProperties.with(tagClass7, FieldProperties.withTag(FieldProperties.with(tagClass6, FieldProperties.withTag(FieldProperties.with(tagClass5, FieldProperties.withTag(FieldProperties.with(tagClass4, FieldProperties.withTag(FieldProperties.with(tagClass3, FieldProperties.withTag(FieldProperties.with(tagClass2, FieldProperties.withTag(FieldProperties.with(tagClass1, FieldProperties.withTag(FieldProperties.with(tagClass0, new FieldTagValue(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)), 12)));
    }

    @Override
    public final void write(Object value, Object target)
    {
        // A null value triggers the WriterContext cast on target first, so a wrong target type
        // throws ClassCastException before throw null yields NullPointerException.
        if (value == null)
        {
            WriterContext context = (WriterContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
