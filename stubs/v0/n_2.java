// Stand-in for the credentials library's GetCredentialRequest: a lists its credential options.
package v0;

import java.util.List;

public final class n_2 {
    public final List<i_2> a;

    public n_2(List<i_2> a) {
        this.a = a;
    }
}
