// Stand-in for Play services' ClientSettings (scopes, optional Apis c, package, class, sign-in options), also a provider of the event uploader.
package m;

import java.util.Map;
import java.util.Set;

public final class p3_2 implements p5.b_2 {
    public final Set scopes;
    public final Map c;
    public final String packageName;
    public final String className;
    public final Object signInOptions;

    public p3_2(Set scopes, Map c, String packageName, String className, Object signInOptions) {
        this.scopes = scopes;
        this.c = c;
        this.packageName = packageName;
        this.className = className;
        this.signInOptions = signInOptions;
    }

    @Override
    public Object get_2() {
        return new t5.e();
    }
}
