package gifts;

/** Whose gifts a list shows: the account and the chat (dialogId). */
public final class GiftListSource {
    public final int accountId;
    public final long dialogId;

    public GiftListSource(int accountId, long dialogId) {
        this.accountId = accountId;
        this.dialogId = dialogId;
    }
}
