// Stand-in for the credentials library's CredentialOption: its type.
package v0;

public class i_2 {
    public final String type;

    public i_2(String type) {
        this.type = type;
    }
}
