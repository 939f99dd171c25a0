/*
 * Returns true while the shared static ApplicationLoader.mainInterfacePaused flag is false.
 */
package app.ui2;

import org.telegram.messenger.ApplicationLoader;

import java.util.function.BooleanSupplier;

public final class InverseFlagSupplier implements BooleanSupplier {
    @Override
    public final boolean getAsBoolean() {
        return !ApplicationLoader.mainInterfacePaused;
    }
}
