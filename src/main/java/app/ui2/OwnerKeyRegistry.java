package app.ui2;

/**
 * The owner role is verified only for the key that signs member statuses.
 */
public final class OwnerKeyRegistry {
    public static boolean isApprovedKey(String publicKey) {
        return TranscriptionHelper.isSignerTrusted(publicKey);
    }
}
