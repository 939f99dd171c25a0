// Stands in for the Play services API client that receives a listener-registration result (gms internal).
package tasks;

/** Receives a registration result with its status code. */
public interface ResultClient {
    void report(com.google.android.gms.common.api.internal.m_2 result, int code);
}
