// Stand-in for Play services' sign-in Api: client builder a and Api b.
package p8;

public final class b_2 {
    public static final a6.b_2 a = new a6.b_2(21);
    public static final com.google.android.gms.common.api.e b = new com.google.android.gms.common.api.e("SignIn.API", a);
}
