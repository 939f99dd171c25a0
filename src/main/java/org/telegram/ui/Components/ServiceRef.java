package org.telegram.ui.Components;

/** Names the service class whose manifest metadata lists component registrars. */
public final class ServiceRef {
    public final Class<?> serviceClass;

    public ServiceRef(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }
}
