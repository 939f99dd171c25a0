package results;

import com.google.android.gms.common.api.r_2;

/** Turns a Play services result into the value its caller waits for. */
public interface ResultHandler {
    Object resolveResult(r_2 result);

    /** Diagnostics and result of the start-up profile install, and a pair of strings it reports. */
    void onDiagnosticCompressed();

    void onInstallResult(int code, Object data);

    void onStringPair(String first, String second);
}
