// Stand-in for Firebase phone number verification's remote service interface.
package app.pnv;

public interface PnvService {
    String DESCRIPTOR = "com.google.firebase.pnv.internal.IFpnvService";
}
