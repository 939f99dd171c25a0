/*
 * Singleton ValueWriter. Class loading passes a single FieldProperties.with on FieldTag.class
 * holding FieldTagValue(1), with no withTag, to FieldDescriptors.create.
 */
package app.telemetry;

import app.encoding.ValueWriter;
import app.encoding.WriterContext;
import app.encoding.field.FieldDescriptors;
import app.encoding.property.FieldProperties;

public final class MessageSchema7 implements ValueWriter
{
    public static final MessageSchema7 INSTANCE = new MessageSchema7();

    static
    {
        FieldDescriptors.create(FieldProperties.with(FieldTag.class, new FieldTagValue(1)));
    }

    @Override
    public final void write(Object value, Object target)
    {
        // No input completes: null throws NullPointerException and anything else throws
        // ClassCastException.
        if (value == null)
        {
            WriterContext context = (WriterContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
