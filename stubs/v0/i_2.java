// Stand-in for the credentials library's CredentialOption: its type.
package v0;

public class i_2 {
}
