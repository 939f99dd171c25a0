/*
 * Applies data loaded for an access-request screen to its widgets. Kind 20 stores and shows the
 * own nickname. Any other kind reads the data as a JSON array of requests and rebuilds the list,
 * giving each request a label and a row with approve and decline buttons. The buttons call the
 * fragment's applyRequest with the request object captured when the row was built. Nothing happens
 * while the fragment has no view.
 */
package app.stickers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui2.AccessRequestFragment;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/**
 * Loaded data of AccessRequestFragment on the UI thread: kind 20 the own voucher nickname, kind 19
 * the pending access requests, each with approve and decline buttons.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final AccessRequestFragment fragment;
    public final Object data;

    public DeferredTask(int kind, AccessRequestFragment fragment, Object data) {
        this.kind = kind;
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void run() {
        // Without a view, the widgets below may be missing, so the loaded data is dropped.
        if (fragment.fragmentView == null) {
            return;
        }
        if (kind == 20) {
            String nickname = (String) data;
            fragment.nickname = nickname;
            fragment.nicknameView.setText(nickname.isEmpty() ? "Ник недоступен" : nickname);
            // An empty nickname reads as unavailable and cannot be copied.
            fragment.copyButton.setEnabled(!nickname.isEmpty());
            return;
        }
        // A null array marks a failed load: the status shows an error and the list stays empty.
        JSONArray requests = (JSONArray) data;
        fragment.isLoading = false;
        fragment.refreshButton.setEnabled(true);
        LinearLayout list = fragment.requestsLayout;
        // Old rows are cleared first, so a refresh never lists a request twice.
        list.removeAllViews();
        if (requests == null) {
            fragment.statusView.setText("Не удалось загрузить заявки.");
            return;
        }
        fragment.statusView.setText(requests.length() == 0 ? "Новых заявок нет." : "");
        for (int i = 0; i < requests.length(); i++) {
            JSONObject request = requests.optJSONObject(i);
            // Entries that are not JSON objects are skipped. For example, an array of [object, 5,
            // object] gives two rows.
            if (request == null) {
                continue;
            }
            String note = request.optString("note");
            TextView title = AccessRequestFragment.createLabel(16, Theme.G6, list.getContext(),
                    request.optString("login") + (note.isEmpty() ? "" : "\n" + note));
            title.setPadding(AndroidUtilities.dp(4), AndroidUtilities.dp(12), AndroidUtilities.dp(4), AndroidUtilities.dp(4));
            list.addView(title);
            LinearLayout buttons = new LinearLayout(list.getContext());
            buttons.addView(AccessRequestFragment.createActionButton(list.getContext(), "Одобрить", () -> fragment.applyRequest(request, true)),
                    new LinearLayout.LayoutParams(0, -2, 1f));
            buttons.addView(AccessRequestFragment.createActionButton(list.getContext(), "Отклонить", () -> fragment.applyRequest(request, false)),
                    new LinearLayout.LayoutParams(0, -2, 1f));
            list.addView(buttons);
        }
        list.setVisibility(requests.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
