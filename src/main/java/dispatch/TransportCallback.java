package dispatch;

import java.util.UUID;
import java.util.function.Consumer;

import app.ui2.ContactCard;
import app.ui2.ContactSessionManager;
import app.ui2.EnvelopeCodec;
import app.ui2.ThrowingRunnable;

/**
 * Kind 26: the key fingerprints to compare with a contact, this device's first; null when the
 * contact or the own key is unknown.
 */
public final class TransportCallback implements ThrowingRunnable {
    public final int kind;
    public final ContactSessionManager manager;
    public final UUID recipient;
    public final Consumer callback;

    public TransportCallback(int kind, ContactSessionManager manager, UUID recipient, Consumer callback) {
        this.kind = kind;
        this.manager = manager;
        this.recipient = recipient;
        this.callback = callback;
    }

    @Override
    public void run() {
        ContactCard self = manager.selfContact;
        ContactCard contact = manager.contactsById.get(recipient);
        callback.accept(self == null || contact == null ? null
                : new String[]{EnvelopeCodec.fingerprintOf(self.key), EnvelopeCodec.fingerprintOf(contact.key)});
    }
}
