// Stand-in for Firebase's ComponentRegistrar: a library's list of components, named in the manifest so the runtime finds it.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<Component> getComponents();

    /** One component: the type it is asked for by and the factory that makes it. */
    final class Component {
        public final Class<?> type;
        public final t9.c_2 factory;

        public Component(Class<?> type, t9.c_2 factory) {
            this.type = type;
            this.factory = factory;
        }
    }
}
