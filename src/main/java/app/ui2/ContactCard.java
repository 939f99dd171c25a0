/*
 * Builds an immutable contact from a JSON record, choosing an owner status either from the record
 * or from a separately known holder, and derives status, verified and details from that choice. An
 * owner status counts only when TranscriptionHelper.verifyOwnerStatus accepts it for this id and
 * key. toJson writes back the identity fields, and static helpers filter messages by age and check
 * message text and vCard input.
 */
package app.ui2;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContactCard {
    public final UUID id;
    public final String key;
    public final String memberStatus;
    public final String name;
    public final JSONObject ownerStatus;
    public final String status;
    public final boolean supportChat;
    public final String sharedBy;
    public final boolean verified;
    public final String details;

    /**
     * A missing id, name or key makes getString throw JSONException, and a malformed id makes
     * UUID.fromString throw.
     */
    public ContactCard(JSONObject value, JSONObject knownStatusHolder) throws JSONException {
        this.id = UUID.fromString(value.getString("id"));
        this.name = value.getString("name");
        this.key = value.getString("key");
        String memberStatusValue = value.optString("member_status");
        // Only "established" and "new" are kept; any other or missing value becomes the empty
        // string.
        memberStatusValue = "established".equals(memberStatusValue) || "new".equals(memberStatusValue) ? memberStatusValue : "";
        this.memberStatus = memberStatusValue;
        JSONObject embeddedStatus = value.optJSONObject("owner_status");
        if (!TranscriptionHelper.verifyOwnerStatus(embeddedStatus, this.id, this.key)) {
            embeddedStatus = null;
        }
        // knownStatusHolder may be null. When both statuses pass the check, the higher revision
        // wins and a tie goes to the known one: known 5 against embedded 7 picks embedded, while 5
        // against 5 picks known. An absent revision reads as 0.
        JSONObject knownStatus = knownStatusHolder == null ? null : knownStatusHolder.optJSONObject("owner_status");
        if (!TranscriptionHelper.verifyOwnerStatus(knownStatus, this.id, this.key)) {
            knownStatus = null;
        }
        // Prefer the known status unless the embedded one has a newer revision
        this.ownerStatus = knownStatus != null && (embeddedStatus == null || knownStatus.optLong("revision") >= embeddedStatus.optLong("revision")) ? knownStatus : embeddedStatus;
        // With no owner status, or a "standard" one, the member status is used; any other owner
        // status value, even an empty one, replaces it.
        this.status = this.ownerStatus == null || "standard".equals(this.ownerStatus.optString("status")) ? memberStatusValue : this.ownerStatus.optString("status");
        this.supportChat = value.optBoolean("support_chat");
        this.sharedBy = value.optString("shared_by", "");
        this.verified = "verified".equals(this.status);
        this.details = TranscriptionHelper.statusLabel(this.status);
    }

    public static boolean isWithinWindow(long created, long now) {
        return created > now - 432_000_000L;
    }

    /**
     * For example, 4000 Cyrillic letters take 8000 UTF-8 bytes and pass, but 4001 do not.
     */
    public static boolean isValidText(int state, String text) {
        return state == 2 && text != null && !text.trim().isEmpty()
                && text.getBytes(java.nio.charset.StandardCharsets.UTF_8).length <= 8000;
    }

    /**
     * Any element that is not an AccountToken makes the cast throw. A message must be newer than
     * both now minus retention and the isWithinWindow bound, so the tighter of the two applies.
     */
    public static java.util.List selectRecent(int state, java.util.Collection messages, long now, long retention) {
        java.util.ArrayList<AccountToken> recent = new java.util.ArrayList<>();
        for (Object item : messages) {
            AccountToken message = (AccountToken) item;
            if (message.timestamp > now - retention && isWithinWindow(message.timestamp, now)) recent.add(message);
        }
        return recent;
    }

    public static String formatContactCard(String text) {
        if (!text.startsWith("BEGIN:VCARD")) return text;
        StringBuilder card = EngineConnection.parseVCard(text);
        return card == null ? null : "Карточка контакта\n" + card;
    }

    /**
     * support_chat, shared_by and the derived fields are not written, and a null ownerStatus
     * leaves owner_status out because org.json drops keys put with null.
     */
    public final JSONObject toJson() throws JSONException {
        return new JSONObject().put("id", this.id.toString()).put("name", this.name).put("key", this.key).put("member_status", this.memberStatus).put("owner_status", this.ownerStatus);
    }
}
