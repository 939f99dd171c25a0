/*
 * Runs one sign-in or registration and, if it succeeds, starts the private session, syncs the
 * inbox and reports Outcome.OK to the callback. When the session manager asks for a device proof,
 * the server's attempt is checked against a device key, which is either the saved local key or a
 * pending one. The check is bound to the account, the server and the key fingerprint, and is
 * answered with an AEAD seal under an ECDH-derived key before the finish call. Otherwise e-mail
 * and password go to the login or register endpoint, and a key is enrolled if the account has
 * none. Pending keys sit in the manager's shared "pending" object, keyed by normalized e-mail, and
 * are removed once used.
 */
package app.ui2;

import agreement.EcdhAgreement;
import app.errors.AuthException;
import keys.ContactKeyBundle;
import crypto.KeyExchange;
import crypto.AeadCipher;
import crypto.EnvelopeCipher;
import keys.KeyHandle;
import arrays.ByteArrays;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.UUID;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single-use task holding the submitted form values; a non-null name selects registration on
 * both paths.
 */
public final class DeviceLoginTask implements ThrowingRunnable {
    public final ContactSessionManager session;
    public final String email;
    public final String name;
    public final String password;
    public final String code;
    public final String otp;
    public final Consumer callback;

    public DeviceLoginTask(ContactSessionManager contactSessionManager, String email, String name,
                           String password, String code, String otp, Consumer callback) {
        this.session = contactSessionManager;
        this.email = email;
        this.name = name;
        this.password = password;
        this.code = code;
        this.otp = otp;
        this.callback = callback;
    }

    @Override
    public final void run() throws AuthException, IOException, GeneralSecurityException, JSONException {
        String otp = this.otp;
        ContactSessionManager contactSessionManager = this.session;
        EnvelopeCodec cryptoHelper = contactSessionManager.cryptoHelper;
        EngineConnection keyStore = contactSessionManager.localStorage;
        // Only one private session may exist, so the task refuses to run rather than replace the
        // active one.
        if (contactSessionManager.selfContact != null) {
            throw new IllegalStateException("A private session is already active");
        }
        String normalizedEmail = ContactSessionManager.normalizeEmail(this.email);
        boolean registering = this.name != null;
        JSONObject pending = contactSessionManager.getOrCreateObject("pending");
        // On registration a pending key is created if absent, because its public half is sent to
        // the server. On login the entry may be missing, leaving pendingKey null.
        JSONObject pendingKey = registering
                ? contactSessionManager.getOrCreatePendingKey(normalizedEmail)
                : pending.optJSONObject(normalizedEmail);
        String password = this.password;
        String code = this.code;
        JSONObject account;
        if (contactSessionManager.syncDeviceProof()) {
            PrivateServiceClient apiClient = contactSessionManager.apiClient;
            MessageData attempt;
            try {
                attempt = apiClient.beginAuth(normalizedEmail, password, this.name, code,
                        registering ? pendingKey.getString("public") : null);
            } catch (HttpStatusException e) {
                // A 401 during login is turned into a security exception with a fixed message.
                // During registration, and for any other status, the original HTTP error
                // propagates.
                if (!registering && e.statusCode == 401) {
                    throw new GateSecurityException("The account credentials were rejected");
                }
                throw e;
            }
            String attemptId = attempt.subtitle;
            UUID accountId = (UUID) attempt.metadata;
            String accountIdText = accountId.toString();
            JSONObject matchedKey = pendingKey;
            String matchedEmail = normalizedEmail;
            // The admin account may be proven with a key that is pending under another e-mail.
            if (!registering && "admin".equals(normalizedEmail)
                    && !contactSessionManager.verifyKeyPair(pendingKey, attempt)) {
                // Takes the first pending entry whose key verifies against the attempt.
                // matchedEmail then names that entry, so that entry is the one later saved and
                // removed, not the admin one.
                JSONObject pendingKeys = contactSessionManager.getOrCreateObject("pending");
                Iterator<String> keys = pendingKeys.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject candidate = pendingKeys.optJSONObject(key);
                    if (contactSessionManager.verifyKeyPair(candidate, attempt)) {
                        matchedKey = candidate;
                        matchedEmail = key;
                        break;
                    }
                }
            }
            // The saved local key is used only on login, when its stored id equals the attempt's
            // account id and it verifies. Every other case falls back to the pending key.
            JSONObject signingKey;
            if (!registering && accountIdText.equals(contactSessionManager.localState.optString("id"))
                    && contactSessionManager.verifyKeyPair(contactSessionManager.localState, attempt)) {
                signingKey = contactSessionManager.localState;
            } else {
                signingKey = matchedKey;
            }
            // Fails if the chosen key does not verify. It also fails if, on login, a pending key
            // already bound to a different account id is used. A pending key with no id yet passes
            // and is bound to the account just below.
            if (!contactSessionManager.verifyKeyPair(signingKey, attempt)
                    || signingKey == matchedKey && !registering && matchedKey.has("id")
                    && !accountIdText.equals(matchedKey.optString("id"))) {
                throw new OfficeSecurityException("The device does not have the account key");
            }
            // Before the proof is answered, the account id is written onto the pending key and the
            // state is saved and read back from storage. The persisted copy must both verify and
            // carry the same id, so the flow does not continue with a key that exists only in
            // memory.
            if (signingKey == matchedKey) {
                matchedKey.put("id", accountIdText);
                contactSessionManager.stateDirty = true;
                contactSessionManager.maybeSaveState();
                JSONObject savedState = keyStore.readPrivateState();
                JSONObject savedPending = savedState == null ? null : savedState.optJSONObject("pending");
                JSONObject savedKey = savedPending == null ? null : savedPending.optJSONObject(matchedEmail);
                if (!contactSessionManager.verifyKeyPair(savedKey, attempt)
                        || !accountIdText.equals(savedKey.optString("id"))) {
                    throw new IOException("Could not save the pending device credential");
                }
            }
            ContactKeyBundle installationKey = contactSessionManager.loadKeyPair(signingKey);
            String kind = attempt.title;
            String fingerprint = (String) attempt.attachment;
            long installDate = attempt.timestamp;
            String serverUrl = apiClient.baseUri.toString();
            String serverKey = (String) attempt.extra;
            String challenge = (String) attempt.attachment;
            EnvelopeCodec.decodeFixedLength(32, attemptId);
            URI uri = URI.create(serverUrl);
            boolean trustedServer;
            if ("https://api.service.example".equals(serverUrl) || EnvelopeCodec.isTrustedOrigin(serverUrl)) {
                trustedServer = true;
            } else if (uri.getPort() > 0) {
                int port = uri.getPort();
                trustedServer = port <= 65535 && serverUrl.equals("http://127.0.0.1:" + uri.getPort());
            } else {
                trustedServer = false;
            }
            // An unknown kind, an unaccepted server or a non-positive install date all reject the
            // attempt with the same message.
            if (!("login".equals(kind) || "register".equals(kind)) || !trustedServer || installDate <= 0L) {
                throw new IllegalArgumentException("Invalid device proof binding");
            }
            EnvelopeCipher identityScheme = cryptoHelper.encryptor;
            KeyHandle devicePublicKey = (KeyHandle) installationKey.publicKey;
            // The device public key is encoded, base64url-encoded and fingerprinted, and the
            // result must equal the fingerprint the server sent for this attempt.
            if (!EnvelopeCodec.fingerprintOf(EnvelopeCodec.encodeBase64Url(identityScheme.keyExchange.encodePublicKey(devicePublicKey)))
                    .equals(fingerprint)) {
                throw new IllegalArgumentException("Invalid device proof binding");
            }
            // The proof binds the attempt, the account, the device key and the server it was made for.
            String proofText = new StringBuilder("[\"").append(kind).append("\",\"").append(attemptId).append("\",\"")
                    .append(accountId).append("\",\"").append(fingerprint)
                    .append("\",").append(installDate).append(",\"").append(serverUrl).append("\"]").toString();
            EnvelopeCipher proofScheme = cryptoHelper.decryptor;
            byte[] serverKeyBytes = EnvelopeCodec.decodeFixedLength(65, serverKey);
            byte[] proofInfo = EnvelopeCodec.DEVICE_PROOF_INFO;
            KeyExchange keyExchange = proofScheme.keyExchange;
            KeyHandle serverPublicKey = keyExchange.decodePublicKey(serverKeyBytes);
            EcdhAgreement agreement = keyExchange.agreement;
            // ECDH between the device private key and the server key. The secret is then derived
            // with the server key bytes followed by the device public key, and deriveKeys with a
            // zero first argument and DEVICE_PROOF_INFO yields the sealing context.
            agreement.init((KeyHandle) installationKey.privateKey);
            byte[] sharedSecret = new byte[agreement.getFieldSize()];
            agreement.calculateAgreement(serverPublicKey, sharedSecret, 0);
            EcdhAgreement senderContext = proofScheme.deriveKeys((byte) 0,
                    keyExchange.deriveSecret(sharedSecret, ByteArrays.concat(serverKeyBytes,
                            keyExchange.encodePublicKey((KeyHandle) installationKey.publicKey))),
                    proofInfo);
            // The exact UTF-8 bytes of proofText feed the seal, so any change to field order,
            // quoting or spacing changes the answer.
            byte[] proofBytes = proofText.getBytes(StandardCharsets.UTF_8);
            byte[] challengeBytes = EnvelopeCodec.decodeFixedLength(48, challenge);
            // challengeBytes is passed twice: its length as the first argument and its contents as
            // the last.
            byte[] answerBytes = ((AeadCipher) senderContext.value).seal(challengeBytes.length, false, proofBytes,
                    challengeBytes);
            String answer;
            try {
                // Only a 32-byte result is accepted. The raw bytes are zeroed in the finally,
                // whether encoding succeeds or the length check throws.
                if (answerBytes.length != 32) {
                    throw new IllegalArgumentException("Invalid device proof answer length");
                }
                answer = EnvelopeCodec.encodeBase64Url(answerBytes);
            } finally {
                Arrays.fill(answerBytes, (byte) 0);
            }
            EnvelopeCodec.decodeFixedLength(32, answer);
            // The cookie is cleared first, so a non-null cookie afterwards shows that the finish
            // call set one. It is cleared again on any IO or JSON error, so no half-finished
            // session is left behind.
            apiClient.sessionCookie = null;
            try {
                account = apiClient.requestApi("v3/auth/finish",
                        new JSONObject().put("attempt", attemptId).put("answer", answer).put("otp", otp), false, true)
                        .getJSONObject("account");
                if (apiClient.sessionCookie == null || !accountId.toString().equals(account.optString("id"))) {
                    throw new IOException("Invalid device proof confirmation");
                }
            } catch (IOException | JSONException e) {
                apiClient.sessionCookie = null;
                throw e;
            }
            // Even after a good finish, the account must report the signing key's public half.
            // Otherwise the new cookie is dropped and the login fails.
            if (!signingKey.getString("public").equals(account.optString("key"))) {
                apiClient.sessionCookie = null;
                throw new IOException("Device proof returned a different account key");
            }
            // Only a pending key is promoted to installation keys and removed from pending. It is
            // removed under the e-mail it was found under, which for admin may differ from
            // normalizedEmail.
            if (signingKey == matchedKey) {
                contactSessionManager.storeInstallationKeys(accountIdText, matchedKey);
                contactSessionManager.getOrCreateObject("pending").remove(matchedEmail);
                contactSessionManager.stateDirty = true;
            }
        } else {
            PrivateServiceClient apiClient = contactSessionManager.apiClient;
            // Without a device proof, a null name logs in with e-mail and password. Otherwise
            // register also sends the name, the code and the pending key's public half.
            if (this.name == null) {
                account = apiClient.requestApi("login",
                        new JSONObject().put("email", normalizedEmail).put("password", password), true, true)
                        .getJSONObject("account");
            } else {
                String publicKey = pendingKey.getString("public");
                account = apiClient.requestApi("register",
                        new JSONObject().put("email", normalizedEmail).put("password", password)
                                .put("name", this.name).put("code", code).put("key", publicKey), true, true)
                        .getJSONObject("account");
            }
            String accountId = account.getString("id");
            // An account without a key gets one. A fresh key pair is generated only when the local
            // state belongs to another account id; the state is then reset for the new id, and the
            // pair is written and stored encrypted before enroll sends its public half. Local
            // state already tied to this account keeps its key.
            if (account.isNull("key")) {
                if (!accountId.equals(contactSessionManager.localState.optString("id"))) {
                    ContactKeyBundle keyPair = cryptoHelper.encryptor.keyExchange.generateKeyPair();
                    contactSessionManager.resetIfAccountChanged(accountId);
                    contactSessionManager.writeKeyPair(contactSessionManager.localState, keyPair);
                    keyStore.writeEncrypted(contactSessionManager.localState);
                }
                String publicKey = contactSessionManager.localState.getString("public");
                account = apiClient.requestApi("enroll", new JSONObject().put("key", publicKey), true, true)
                        .getJSONObject("account");
            } else if (pendingKey != null) {
                if (account.getString("key").equals(pendingKey.optString("public"))) {
                    contactSessionManager.storeInstallationKeys(accountId, pendingKey);
                }
            }
        }
        // Both paths end here. The pending entry under normalizedEmail is dropped even if another
        // entry was used, and the state is marked dirty before the session starts, the inbox syncs
        // and the callback fires.
        pending.remove(normalizedEmail);
        contactSessionManager.stateDirty = true;
        contactSessionManager.startSession(account);
        contactSessionManager.syncInbox();
        this.callback.accept(Outcome.OK);
    }
}
