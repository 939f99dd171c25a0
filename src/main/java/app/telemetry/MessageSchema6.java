/*
 * Singleton ValueWriter. When the class loads, FieldTagValue(1) is wrapped by FieldProperties.with
 * on FieldTag.class, then withTag 2, another with, withTag 3 and an outer with. The whole chain is
 * handed to FieldDescriptors.create.
 */
package app.telemetry;

import app.encoding.ValueWriter;
import app.encoding.WriterContext;
import app.encoding.field.FieldDescriptors;
import app.encoding.property.FieldProperties;

public final class MessageSchema6 implements ValueWriter
{
    public static final MessageSchema6 INSTANCE = new MessageSchema6();

    static
    {
        Class<FieldTag> tagClass0 = FieldTag.class;
        Class<FieldTag> tagClass1 = FieldTag.class;
        FieldDescriptors.create(FieldProperties.with(FieldTag.class, FieldProperties.withTag(FieldProperties.with(tagClass1, FieldProperties.withTag(FieldProperties.with(tagClass0, new FieldTagValue(1)), 2)), 3)));
    }

    @Override
    public final void write(Object value, Object target)
    {
        // Always throws; the target cast runs only for a null value.
        if (value == null)
        {
            WriterContext context = (WriterContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
