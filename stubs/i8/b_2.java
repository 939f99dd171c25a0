// Stand-in for Play services' LocationServices: a is its Api.
package i8;

public final class b_2 {
    public static final com.google.android.gms.common.api.e a = new com.google.android.gms.common.api.e("LocationServices.API", new a6.b_2(0));
}
