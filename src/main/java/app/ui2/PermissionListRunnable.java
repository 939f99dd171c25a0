/*
 * Shows a JSON array of records for a ContactsSyncFragment. Kind 0 hands the array to
 * ContactsSyncFragment.showSponsors; any other kind builds a list dialog itself, labels each entry
 * with formatDevice plus a revoked suffix, and wires taps to a SessionRevokeClick that gets the
 * same array.
 */
package app.ui2;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.ui.ActionBar.AlertDialog;

public final class PermissionListRunnable implements Runnable {
    public final int kind;
    public final @NonNull ContactsSyncFragment owner;
    public final @Nullable JSONArray array;

    public PermissionListRunnable(@NonNull ContactsSyncFragment owner, @Nullable JSONArray array, int kind) {
        this.kind   = kind;
        this.owner  = owner;
        this.array  = array;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ContactsSyncFragment.showSponsors(owner, array);
                break;

            default: {
                ContactsSyncFragment or = this.owner;
                Activity a = or.host.getParentActivity();
                JSONArray arr = array;
                // Without a parent activity nothing is shown, not even an error, since the dialog
                // builder needs an Activity.
                if (a == null) break;
                // A null array and an empty one get different messages: null reports a failed
                // load, empty reports that the list has no entries.
                if (arr == null) {
                    or.showError("Не удалось открыть список поручительств. Проверьте соединение.");
                    break;
                }
                if (arr.length() == 0) {
                    or.showError("Вы пока ни за кого не поручились.");
                    break;
                }
                CharSequence[] items = new CharSequence[arr.length()];
                for (int i = 0; i < items.length; i++) {
                    JSONObject o = arr.optJSONObject(i);
                    // One element that is not an object aborts the whole dialog with a read error
                    // instead of showing a partial list, so items never holds a null label.
                    if (o == null) {
                        or.showError("Не удалось прочитать список поручительств.");
                        return;
                    }
                    // An entry whose revokedAt key is missing or JSON null gets no suffix; any
                    // other value appends the revoked marker.
                    items[i] = ContactsSyncFragment.formatDevice(o)
                            + (o.isNull("revokedAt") ? "" : " · Отозван");
                }
                AlertDialog.Builder b = new AlertDialog.Builder(a);
                b.dialog.title = "За кого я поручился";
                b.f(items, new SessionRevokeClick(or, arr, 0));
                b.h("Закрыть", null);
                b.p();
                break;
            }
        }
    }

}
