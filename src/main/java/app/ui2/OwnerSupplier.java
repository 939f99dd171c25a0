/*
 * Supplier that reads the owner fragment's host chatLinkRegistry on every get call, so it returns
 * the current value each time.
 */
package app.ui2;

import java.util.function.Supplier;

public final class OwnerSupplier implements Supplier {
    public final ContactsSyncFragment owner;

    public OwnerSupplier(ContactsSyncFragment controller) {
        this.owner = controller;
    }

    @Override
    public final Object get() {
        return this.owner.host.chatLinkRegistry;
    }
}
