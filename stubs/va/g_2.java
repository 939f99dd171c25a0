// Stand-in for ML Kit's MlKitContext: the application context ML Kit works in, and the components of the registrars that the manifest lists under its discovery service.
package va;

import android.content.Context;

import app.components.RegistrarEntry;
import app.util.MultiTypeHolder;

import com.google.firebase.components.ComponentRegistrar;
import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;

import org.telegram.ui.Components.ServiceRef;

public final class g_2 {
    static g_2 instance;
    final Context context;
    final si.f_2 components = new si.f_2(null, null, null, null);

    public g_2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        components.put(g_2.class, this);
        components.put(d.class, new d());
        for (Object entry : new MultiTypeHolder(0, this.context, new ServiceRef(MlKitComponentDiscoveryService.class)).discoverRegistrars()) {
            try {
                ComponentRegistrar registrar = (ComponentRegistrar) Class.forName(((RegistrarEntry) entry).className).getDeclaredConstructor().newInstance();
                for (ComponentRegistrar.Component component : registrar.getComponents()) {
                    components.putFactory(component.type, component.factory);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not instantiate " + ((RegistrarEntry) entry).className, e);
            }
        }
    }

    /**
     * Builds the instance on first call from the application context; the real getInstance throws
     * when ML Kit was not initialized first.
     */
    public static synchronized g_2 c() {
        if (instance == null) {
            instance = new g_2(org.telegram.messenger.ApplicationLoader.applicationContext);
        }
        return instance;
    }

    public Context b() {
        return context;
    }

    /** The component of that type, made when first asked. */
    public <T> T a(Class<T> type) {
        return components.a(type);
    }
}
