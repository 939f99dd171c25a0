package app.ui2;

import java.util.function.Function;

/**
 * Maps a contact to the line shown for it in a list: its name, and who shared it when known.
 */
public final class FunctionAdapter implements Function {
    public final int kind;

    public FunctionAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        ContactCard contact = (ContactCard) value;
        return contact.sharedBy.isEmpty() ? contact.name : contact.name + " · от " + contact.sharedBy;
    }
}
