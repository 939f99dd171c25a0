package org.telegram.ui.Wallet;

import android.text.TextUtils;
import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.NamedParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.XECPrivateKeySpec;
import java.security.spec.XECPublicKeySpec;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.EngineCallback;
import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.ResultReceiver;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.tl.TL_wallet;

/**
 * Key operations of the wallet: address of a key, signatures, session keys of connected apps,
 * and building the signed transfers that the server carries out.
 */
public final class WalletEngine2 {
    public static final long NFT_TRANSFER_FEE = 50000000L;

    public static void notifyReady(EngineCallback callback) {
        callback.onReady();
    }

    public static void notifyChanged(EngineCallback callback) {
        callback.onChanged();
    }

    public static void notifyFailed(EngineCallback callback) {
        callback.onFailed();
    }

    public static void completeOnce(AtomicBoolean flag, ResponseCallback callback) {
        if (flag.compareAndSet(false, true)) {
            callback.onResult(Boolean.TRUE, null);
        }
    }

    public static void abortOnce(AtomicBoolean flag, ResponseCallback callback) {
        if (flag.compareAndSet(false, true)) {
            callback.onResult(null, "ABORTED");
        }
    }

    public static void expireOnce(AtomicBoolean flag, ResponseCallback callback) {
        if (flag.compareAndSet(false, true)) {
            callback.onResult(null, "EXPIRED");
        }
    }

    /** Drops the transfers queued on this engine that were never sent. */
    public static void flush(WalletEngine2 engine) {
        synchronized (engine) {
            engine.queued = 0;
        }
    }

    public static void notifyTransaction(ResultReceiver receiver, TL_wallet.walletTransaction transaction) {
        receiver.onResult(transaction);
    }

    /** The address of a key in its 48-character form: tag 0x51 (UQ), workchain 0, the key's SHA-256 and the CRC16 of those. */
    public static String addressOf(byte[] publicKey) {
        try {
            byte[] address = new byte[36];
            address[0] = 0x51;
            System.arraycopy(MessageDigest.getInstance("SHA-256").digest(publicKey), 0, address, 2, 32);
            int crc = 0;
            for (int i = 0; i < 34; i++) {
                crc ^= (address[i] & 0xff) << 8;
                for (int bit = 0; bit < 8; bit++) {
                    crc = (crc & 0x8000) != 0 ? crc << 1 ^ 0x1021 : crc << 1;
                }
            }
            address[34] = (byte) (crc >> 8);
            address[35] = (byte) crc;
            return Base64.encodeToString(address, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] sign(WalletStorage storage, byte[] data) {
        try {
            Signature signature = Signature.getInstance("Ed25519");
            signature.initSign(KeyFactory.getInstance("Ed25519").generatePrivate(new PKCS8EncodedKeySpec(storage.secret)));
            signature.update(data == null ? new byte[0] : data);
            return signature.sign();
        } catch (Exception e) {
            WalletAccount.log("sign failed: " + e);
            return null;
        }
    }

    /** Key shared with a connected app for one session: HMAC of the session nonce with the wallet key. */
    public static byte[] sessionKey(WalletStorage storage, byte[] nonce) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(storage.secret, "HmacSHA256"));
        return mac.doFinal(nonce);
    }

    /** Opens a body sealed with the session key: 12 bytes of IV, then AES-GCM ciphertext. */
    public static byte[] open(WalletStorage storage, byte[] nonce, byte[] body) throws Exception {
        return open(sessionKey(storage, nonce), body, 0);
    }

    /** Seals a body with the session key of the nonce, as open() reads it. */
    public static byte[] seal(WalletStorage storage, byte[] nonce, byte[] plain) throws Exception {
        return seal(sessionKey(storage, nonce), plain);
    }

    private static byte[] open(byte[] key, byte[] body, int from) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, body, from, 12));
        return cipher.doFinal(body, from + 12, body.length - from - 12);
    }

    private static byte[] seal(byte[] key, byte[] plain) throws Exception {
        byte[] body = new byte[12];
        Utilities.random.nextBytes(body);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, body, 0, 12));
        byte[] sealed = cipher.doFinal(plain);
        byte[] out = Arrays.copyOf(body, 12 + sealed.length);
        System.arraycopy(sealed, 0, out, 12, sealed.length);
        return out;
    }

    /**
     * Key of a comment between this wallet and a peer, the same on both sides: the X25519 agreement
     * of the two Ed25519 keys (this wallet's scalar from its seed, the peer's point in Montgomery
     * form u = (1 + y) / (1 - y)), keyed with the sender's address.
     */
    private static byte[] commentKey(WalletStorage storage, byte[] peerKey, String senderAddress) throws Exception {
        byte[] seed = Arrays.copyOfRange(storage.secret, storage.secret.length - 32, storage.secret.length);
        byte[] scalar = Arrays.copyOf(MessageDigest.getInstance("SHA-512").digest(seed), 32);
        byte[] y = new byte[32];
        for (int i = 0; i < 32; i++) {
            y[i] = peerKey[31 - i];
        }
        y[0] &= 0x7f;
        BigInteger p = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));
        BigInteger u = BigInteger.ONE.add(new BigInteger(1, y)).multiply(BigInteger.ONE.subtract(new BigInteger(1, y)).modInverse(p)).mod(p);
        KeyFactory factory = KeyFactory.getInstance("XDH");
        KeyAgreement agreement = KeyAgreement.getInstance("XDH");
        agreement.init(factory.generatePrivate(new XECPrivateKeySpec(NamedParameterSpec.X25519, scalar)));
        agreement.doPhase(factory.generatePublic(new XECPublicKeySpec(NamedParameterSpec.X25519, u)), true);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(agreement.generateSecret(), "HmacSHA256"));
        return mac.doFinal(senderAddress.getBytes(StandardCharsets.UTF_8));
    }

    /** The two keys XORed (either side finds the other's with its own), then the comment sealed with commentKey. */
    public static byte[] sealComment(WalletStorage storage, byte[] peerKey, byte[] plain) throws Exception {
        byte[] sealed = seal(commentKey(storage, peerKey, addressOf(storage.publicKey)), plain);
        byte[] out = Arrays.copyOf(peerKey, 32 + sealed.length);
        for (int i = 0; i < 32; i++) {
            out[i] ^= storage.publicKey[i];
        }
        System.arraycopy(sealed, 0, out, 32, sealed.length);
        return out;
    }

    /** Opens what sealComment made, by the sender or by the recipient; senderAddress is the address it came from. */
    public static byte[] openComment(WalletStorage storage, String senderAddress, byte[] body) throws Exception {
        byte[] peerKey = Arrays.copyOf(body, 32);
        for (int i = 0; i < 32; i++) {
            peerKey[i] ^= storage.publicKey[i];
        }
        return open(commentKey(storage, peerKey, senderAddress), body, 32);
    }

    /** Answers the items a connected app asks for; "account" gives the address and state init. */
    public static JSONObject tonConnectCrypto(WalletStorage storage, TL_wallet.tonConnectSession session, String url, byte[] key, JSONObject items) throws Exception {
        JSONObject result = new JSONObject();
        if (items.optBoolean("account")) {
            JSONObject account = new JSONObject();
            account.put("address", addressOf(storage.publicKey));
            account.put("publicKey", Utilities.bytesToHex(storage.publicKey));
            byte[] stateInit = new byte[storage.publicKey.length + 1];
            stateInit[0] = 5;
            System.arraycopy(storage.publicKey, 0, stateInit, 1, storage.publicKey.length);
            account.put("walletStateInit", Base64.encodeToString(stateInit, Base64.NO_WRAP));
            result.put("account", account);
        }
        if (items.has("proof")) {
            String payload = url + ":" + items.getString("proof") + ":" + session.dapp_client_id;
            result.put("proof", Base64.encodeToString(sign(storage, payload.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP));
        }
        if (key != null) {
            result.put("sessionKey", Base64.encodeToString(sessionKey(storage, session.nonce), Base64.NO_WRAP));
        }
        return result;
    }

    public int queued;

    /**
     * Builds a signed sendTransfer for the entries of the request and hands it to the callback, or
     * an error. The transfer body lists every message; the signature covers the body.
     */
    public final void prepareTonConnectTransfer(WalletStorage storage, StickerSetView view, String requestId, ResponseCallback callback) {
        TL_wallet.sendTransfer transfer = null;
        String error = null;
        try {
            JSONArray messages = new JSONArray();
            for (BalanceEntry entry : view.entries) {
                String comment = entry.message;
                if (entry.encrypt && !TextUtils.isEmpty(comment)) {
                    // Sealed with the key this wallet and the recipient both make, as decryptComment opens it.
                    byte[] sealed = sealComment(storage, entry.publicKey, comment.getBytes(StandardCharsets.UTF_8));
                    comment = Base64.encodeToString(sealed, Base64.NO_WRAP);
                }
                messages.put(new JSONObject().put("address", entry.address).put("amount", entry.amount).put("comment", comment)
                        .put("encrypted", entry.encrypt && !TextUtils.isEmpty(comment)));
            }
            // The key goes with the body, so the server can check that it signed and owns the address.
            // The request id is signed too: the server applies a signed body once.
            byte[] body = new JSONObject().put("id", requestId).put("from", addressOf(storage.publicKey)).put("key", Base64.encodeToString(storage.publicKey, Base64.NO_WRAP))
                    .put("messages", messages).toString().getBytes(StandardCharsets.UTF_8);
            transfer = new TL_wallet.sendTransfer();
            transfer.request_id = requestId;
            transfer.body = body;
            transfer.signature = sign(storage, body);
            if (transfer.signature == null) {
                transfer = null;
                error = "SIGN_FAILED";
            }
        } catch (Exception e) {
            error = RequestSender.formatError("prepare transfer", e);
        }
        TL_wallet.sendTransfer result = transfer;
        String failure = error;
        synchronized (this) {
            queued++;
        }
        AndroidUtilities.runOnUIThread(() -> callback.onResult(result, failure));
    }

    /**
     * Works out what sending an NFT would cost and reports it, unless the returned runnable cancels
     * the estimate first.
     */
    public final Runnable emulateSendNFT(String toAddress, String nftAddress, String message, NftSendCallback callback) {
        AtomicBoolean done = new AtomicBoolean();
        Runnable report = () -> {
            if (done.compareAndSet(false, true)) {
                boolean valid = !TextUtils.isEmpty(toAddress) && !TextUtils.isEmpty(nftAddress);
                callback.onResult(valid ? NFT_TRANSFER_FEE : null, valid ? null : "INVALID_ADDRESS");
            }
        };
        AndroidUtilities.runOnUIThread(report, 300);
        return () -> {
            done.set(true);
            AndroidUtilities.cancelRunOnUIThread(report);
        };
    }
}
