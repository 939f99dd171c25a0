// Stand-in for Firebase phone number verification's remote service interface.
package app.pnv;

public interface PnvService {
}
