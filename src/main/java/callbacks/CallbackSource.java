package callbacks;

import components.ServiceLocator;

/** Builds a component from the locator that holds its dependencies. */
public interface CallbackSource {
    Object create(ServiceLocator locator);
}
