package app.ui2;

import android.app.Activity;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;

/**
 * A tap on a member of the "За кого я поручился" list opens that member's actions: sign the key
 * on this device, revoke access, or revoke and delete the chat.
 */
public final class SessionRevokeClick implements AlertDialog.OnButtonClickListener {
    public final int kind;
    public final ContactsSyncFragment owner;
    public final JSONArray members;

    public SessionRevokeClick(ContactsSyncFragment owner, JSONArray members, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.members = members;
    }

    @Override
    public final void onClick(AlertDialog dialog, int which) {
        Activity activity = owner.host.getParentActivity();
        JSONObject member = members.optJSONObject(which);
        if (activity == null || member == null) return;
        String name = ContactsSyncFragment.formatDevice(member);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.dialog.title = name;
        CharSequence[] items = member.isNull("revokedAt")
                ? new CharSequence[]{"Подпись на этом устройстве", "Отозвать доступ", "Отозвать и удалить чат"}
                : new CharSequence[]{"Подпись на этом устройстве"};
        builder.f(items, new DialogClickListener(owner, UUID.fromString(member.optString("id")), member, name, 1)::onClick);
        builder.h("Закрыть", null);
        builder.p();
    }
}
