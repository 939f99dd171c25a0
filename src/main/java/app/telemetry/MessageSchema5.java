/*
 * Singleton ValueWriter. Its static block wraps FieldTagValue(1) in two FieldProperties.with
 * layers on FieldTag.class, with withTag 2 between them, and passes the result to
 * FieldDescriptors.create.
 */
package app.telemetry;

import app.encoding.ValueWriter;
import app.encoding.WriterContext;
import app.encoding.field.FieldDescriptors;
import app.encoding.property.FieldProperties;

public final class MessageSchema5 implements ValueWriter
{
    public static final MessageSchema5 INSTANCE = new MessageSchema5();

    static
    {
        FieldDescriptors.create(FieldProperties.with(FieldTag.class, FieldProperties.withTag(FieldProperties.with(FieldTag.class, new FieldTagValue(1)), 2)));
    }

    @Override
    public final void write(Object value, Object target)
    {
        // Both branches throw: NullPointerException for null and ClassCastException otherwise.
        if (value == null)
        {
            WriterContext context = (WriterContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
