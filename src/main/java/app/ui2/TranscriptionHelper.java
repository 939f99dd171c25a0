/*
 * Static helpers for on-device transcription and for signed owner status records.
 * startTranscription reads the saved language from the kod_dela_transcription preferences, which
 * setTelegramEnabled also writes. It then either posts a PipeWriteTask on the main handler or
 * shows a notice through showAlert. verifyOwnerStatus matches a record to the given id and key,
 * gates its signer through isSignerTrusted, rebuilds the signed text with buildOwnerStatusPayload
 * and checks an ECDSA signature over it.
 */
package app.ui2;

import android.app.Activity;
import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;
import java.util.UUID;

import org.json.JSONObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.koddela.KodDelaTelegramRoute;
import app.contacts.ContactKeyBundle;

public abstract class TranscriptionHelper {

    public static final String[] languages = {
        "ru-RU",
        "en-US",
        "de-DE",
        "fr-FR",
        "es-ES",
    };

    public static void startTranscription(Activity activity) {
        if (SpeechRecognitionUtils.supportsOnDeviceRecognition(activity)) {
            // Falls back to ru-RU when no language has been saved.
            String lang = activity.getSharedPreferences("kod_dela_transcription", 0).getString("language", "ru-RU");
            ContactKeyBundle bundle = new ContactKeyBundle(25, activity, lang);
            PageEditorFragment fragment = new PageEditorFragment(activity, null, lang, null, bundle, false);
            SpeechRecognitionUtils.mainHandler.post(new PipeWriteTask(fragment, 1));
        } else {
            // The alert text depends on what isAiAiRecognizerDefault reports.
            showAlert(
                activity,
                "На устройстве",
                SpeechRecognitionUtils.isAiAiRecognizerDefault(activity)
                        ? "Этот системный распознаватель поддерживает передачу записи. Лимит голосового сообщения — 5 минут и 16 МБ."
                        : "Для расшифровки записи нужен проверенный системный распознаватель Android. На этом телефоне он недоступен или его версия ещё не проверена."
            );
        }
    }

    /**
     * Any code not listed yields an empty string, including standard, which
     * buildOwnerStatusPayload accepts; a null status throws NullPointerException in the switch.
     */
    public static String statusLabel(String status) {
        return switch (status) {
            case "verified" -> "Подтвержденный профиль";
            case "established" -> "Хороший";
            case "new" -> "Новый";
            case "blocked" -> "Заблокированный профиль";
            case "revoked" -> "Отозван";
            default -> "";
        };
    }

    private static final String STATUS_SIGNER = "9551d036782c6e2f6e231eb34474ff3044c1e51951911eb14d8c3638b49948ba";

    /**
     * Compares the sha256Hex of the signer text with the fixed hex value; a RuntimeException while
     * hashing counts as a mismatch.
     */
    public static boolean isSignerTrusted(String signer) {
        try {
            return STATUS_SIGNER.equals(new EnvelopeCodec().sha256Hex(signer));
        } catch (RuntimeException ignored) {
            return false;
        }
    }

    public static void showAlert(Activity activity, String title, String message) {
        // Returns silently when there is no live activity, since a dialog cannot be shown on a
        // window that is going away.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.dialog.title = title;
        builder.dialog.message = message;
        builder.k("Закрыть", null);
        builder.p();
    }

    public static void setTelegramEnabled(Activity activity, boolean enabled) {
        // apply updates the in-memory preferences at once, so observers of the notification read
        // the new flag; the cache is cleared before they are told.
        activity.getSharedPreferences("kod_dela_transcription", 0).edit().putBoolean("telegram", enabled).apply();
        TranscriptionCache.clearAll();
        NotificationCenter.getInstance(UserConfigStore.selectedAccount)
            .postNotificationName(NotificationCenter.D1);
    }

    public static boolean isTelegramConnected(int currentAccount) {
        if (!KodDelaTelegramRoute.isRelayReady()) {
            return false;
        }
        return ConnectionsManager.getInstance(currentAccount).getConnectionState() == 3;
    }

    public static byte[] buildOwnerStatusPayload(
        UUID id,
        String key,
        long revision,
        String status
    ) {
        // The decoded value is not kept; the key enters the payload as its original text.
        EnvelopeCodec.decodeFixedLength(65, key);
        // Example: id u, key k, revision 2 and status blocked give the version line, then u, k, 2
        // and blocked, joined by newlines with none at the end; revision 0 throws.
        if (revision < 1 || !"verified".equals(status) && !"blocked".equals(status) && !"standard".equals(status))
            throw new IllegalArgumentException("Invalid owner status");
        return (
            "koddela.ru/owner-status/v1\n" +
            id +
            "\n" +
            key +
            "\n" +
            revision +
            "\n" +
            status
        ).getBytes(StandardCharsets.UTF_8);
    }

    // Verifies the SHA256withECDSA (secp256r1) signature of an owner status record
    // against the trusted signer's uncompressed public key.
    public static boolean verifyOwnerStatus(
        JSONObject status,
        UUID uuid,
        String key
    ) {
        // A missing id or key field reads as an empty string and fails the match.
        if (status == null || !uuid.toString().equals(status.optString("id")) || !key.equals(status.optString("key")))
            return false;
        String signerText = status.optString("signer");
        if (!isSignerTrusted(signerText)) return false;
        try {
            // Byte 0 is skipped, bytes 1 to 32 form X and bytes 33 to 64 form Y; signum 1 keeps
            // both coordinates non-negative.
            byte[] signer = EnvelopeCodec.decodeFixedLength(65, signerText);
            ECPoint point = new ECPoint(
                new BigInteger(1, Arrays.copyOfRange(signer, 1, 33)),
                new BigInteger(1, Arrays.copyOfRange(signer, 33, 65))
            );
            Signature verifier = Signature.getInstance("SHA256withECDSA");
            KeyFactory factory = KeyFactory.getInstance("EC");
            java.security.AlgorithmParameters parameters =
                java.security.AlgorithmParameters.getInstance("EC");
            parameters.init(new ECGenParameterSpec("secp256r1"));
            verifier.initVerify(
                factory.generatePublic(
                    new ECPublicKeySpec(
                        point,
                        parameters.getParameterSpec(
                            java.security.spec.ECParameterSpec.class
                        )
                    )
                )
            );
            // A missing revision or status, or a status the builder rejects, throws here and ends
            // as false in the catch.
            verifier.update(
                buildOwnerStatusPayload(
                    uuid,
                    key,
                    status.getLong("revision"),
                    status.getString("status")
                )
            );
            String value = status.getString("signature");
            // The signature must be 11 to 96 URL-safe Base64 characters before it is decoded and
            // checked.
            return (
                    value.matches("[A-Za-z0-9_-]{11,96}") &&
                    verifier.verify(Base64.decode(value, Base64.URL_SAFE | Base64.NO_WRAP))
                );
        } catch (Exception ignored) {
            return false;
        }
    }
}
