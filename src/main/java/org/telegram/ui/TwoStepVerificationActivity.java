/*
 * Asks for the cloud password and builds an SRP check from it. submit sets passwordEntered, shows
 * the spinner and passes getPasswordHash's result to the delegate. The caller later hides the
 * spinner with hideProgress. getPasswordHash hashes the typed text with both salts and PBKDF2 into
 * x, picks a fresh random a, and derives A, u, the shared key and M1 from p, g and the server's
 * srp_B. It returns an empty check when there is no supported current password or when any step
 * throws. preparePassword separately lengthens a new password's salt1 with 32 random bytes.
 */
package org.telegram.ui;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.ActionBar.Theme;

/**
 * Asks for the cloud password and hands its SRP proof (from current_algo, srp_B and srp_id of the
 * current password) to the delegate.
 */
public class TwoStepVerificationActivity extends BaseFragment {
    /**
     * Receives the check: a full SRP proof or, when no password applies or hashing fails, an empty
     * one.
     */
    public interface PasswordDelegate {
        void didEnterPassword(TLRPC.InputCheckPasswordSRP password);
    }

    public TL_account.Password currentPassword;
    public PasswordDelegate delegate;
    public int delegateType;
    /**
     * Set only by submit. It must be true before getPasswordHash, which otherwise returns null.
     */
    public boolean passwordEntered;
    public Runnable dismissCallback;
    public EditText passwordField;
    public ProgressBar progressView;

    public void setDismissCallback(Runnable callback) {
        dismissCallback = callback;
    }

    /**
     * Runs the dismiss callback on every destruction, including when the user simply backs out.
     */
    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        if (dismissCallback != null) {
            dismissCallback.run();
        }
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        actionBar.setTitle("Облачный пароль");
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == 1) {
                    // Id 1 is the done item added just below. Id -1 is the back button.
                    submit();
                }
            }
        });
        actionBar.createMenu().addItem(1, ru.koddela.telegram.demo.R.drawable.ic_ab_done);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
        int pad = AndroidUtilities.dp(24);
        layout.setPadding(pad, pad, pad, pad);
        passwordField = new EditText(context);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Shows the account's own password hint when one exists.
        passwordField.setHint(currentPassword != null && currentPassword.hint != null ? currentPassword.hint : "Пароль");
        layout.addView(passwordField);
        progressView = new ProgressBar(context);
        progressView.setVisibility(View.GONE);
        layout.addView(progressView, new LinearLayout.LayoutParams(AndroidUtilities.dp(36), AndroidUtilities.dp(36), Gravity.CENTER_HORIZONTAL));
        fragmentView = layout;
        return layout;
    }

    private void submit() {
        // An empty field or a missing delegate does nothing, and the spinner stays hidden.
        if (passwordField.length() == 0 || delegate == null) {
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        // Must come before getPasswordHash, which returns null while this is false.
        passwordEntered = true;
        delegate.didEnterPassword(getPasswordHash());
    }

    /**
     * Null-checked so it is harmless if called before createView built the spinner.
     */
    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /** A new password's salt gets 32 random bytes appended, so each password set is salted afresh. */
    public static void preparePassword(TL_account.Password password) {
        // Only the named algorithm is extended. A null password or other algorithm is left
        // untouched. Example: an 8-byte salt1 becomes 40 bytes, and calling again appends another
        // 32 to make 72.
        if (password != null && password.new_algo instanceof TLRPC.TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow) {
            TLRPC.TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow algo = (TLRPC.TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow) password.new_algo;
            byte[] salt = new byte[algo.salt1.length + 32];
            System.arraycopy(algo.salt1, 0, salt, 0, algo.salt1.length);
            byte[] extra = new byte[32];
            new SecureRandom().nextBytes(extra);
            System.arraycopy(extra, 0, salt, algo.salt1.length, 32);
            algo.salt1 = salt;
        }
    }

    /**
     * The SRP proof of the typed password, an empty check when the account has no password, or null
     * while a set password has not been typed.
     */
    public TLRPC.InputCheckPasswordSRP getPasswordHash() {
        // A missing field hashes the empty string.
        String text = passwordField != null ? passwordField.getText().toString() : "";
        if (currentPassword == null || !(currentPassword.current_algo instanceof TLRPC.TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow)) {
            return new TLRPC.TL_inputCheckPasswordEmpty();
        }
        if (!passwordEntered) {
            return null;
        }
        TLRPC.TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow algo = (TLRPC.TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow) currentPassword.current_algo;
        try {
            // SH(d, s) is sha256(s | d | s). The typed text goes through SH with salt1, then SH
            // with salt2, then PBKDF2 keyed by that result with salt1, then a final SH with salt2
            // to give x.
            byte[] x = sh(pbkdf2(sh(sh(text.getBytes(StandardCharsets.UTF_8), algo.salt1), algo.salt2), algo.salt1), algo.salt2);
            BigInteger p = new BigInteger(1, algo.p);
            BigInteger g = BigInteger.valueOf(algo.g);
            // k = H(p | pad(g)). Both g and srp_B are padded to 256 bytes so the hashes see
            // fixed-width values.
            byte[] gPad = pad(g.toByteArray());
            byte[] gB = pad(currentPassword.srp_B);
            BigInteger k = new BigInteger(1, sha256(algo.p, gPad));
            BigInteger xi = new BigInteger(1, x);
            // v = g^x mod p is the verifier recomputed from the typed password.
            BigInteger v = g.modPow(xi, p);
            // 256 random bytes give a fresh 2048-bit secret a on each call, so two submissions
            // never send the same A.
            byte[] aBytes = new byte[256];
            new SecureRandom().nextBytes(aBytes);
            BigInteger a = new BigInteger(1, aBytes);
            byte[] gA = pad(g.modPow(a, p).toByteArray());
            // u = H(A | B), using the padded forms of both.
            BigInteger u = new BigInteger(1, sha256(gA, gB));
            // t = (B − k·v) mod p. The outer mod keeps t non-negative because BigInteger.mod never
            // returns a negative value.
            BigInteger t = new BigInteger(1, gB).subtract(k.multiply(v).mod(p)).mod(p);
            // The shared key is H(pad(t^(a + u·x) mod p)).
            byte[] kA = sha256(pad(t.modPow(a.add(u.multiply(xi)), p).toByteArray()));
            byte[] hp = sha256(algo.p);
            byte[] hg = sha256(gPad);
            // Bytewise XOR of H(p) and H(pad(g)). Both are 32 bytes.
            for (int i = 0; i < hp.length; i++) {
                hp[i] ^= hg[i];
            }
            TLRPC.TL_inputCheckPasswordSRP check = new TLRPC.TL_inputCheckPasswordSRP();
            check.srp_id = currentPassword.srp_id;
            check.A = gA;
            // M1 hashes, in this order, H(p) xor H(g), H(salt1), H(salt2), A, B and the shared
            // key. The server's srp_id is echoed back with it.
            check.M1 = sha256(hp, sha256(algo.salt1), sha256(algo.salt2), gA, gB, kA);
            return check;
        } catch (Exception e) {
            return new TLRPC.TL_inputCheckPasswordEmpty();
        }
    }

    /**
     * Left-pads to 256 bytes. A longer input keeps only its last 256 bytes. Example: a 2048-bit
     * value with its top bit set comes from toByteArray as 257 bytes with a leading zero sign
     * byte, and that byte is dropped. A one-byte g of 3 becomes 255 zeros followed by 3.
     */
    private static byte[] pad(byte[] value) {
        byte[] out = new byte[256];
        int len = Math.min(value.length, 256);
        System.arraycopy(value, value.length - len, out, 256 - len, len);
        return out;
    }

    /**
     * Hashes the parts in the order given, as one concatenated input.
     */
    private static byte[] sha256(byte[]... parts) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        for (byte[] part : parts) {
            digest.update(part);
        }
        return digest.digest();
    }

    /**
     * The salt is placed on both sides of the data.
     */
    private static byte[] sh(byte[] data, byte[] salt) throws Exception {
        return sha256(salt, data, salt);
    }

    /** PBKDF2 with HMAC-SHA512, 100000 rounds, one 64-byte block. */
    private static byte[] pbkdf2(byte[] password, byte[] salt) throws Exception {
        // The password bytes are the HMAC key. The first round is HMAC(salt | 00 00 00 01).
        // doFinal resets the MAC, so each later round hashes only the previous round's output, and
        // all rounds are XORed into the result.
        Mac mac = Mac.getInstance("HmacSHA512");
        mac.init(new SecretKeySpec(password, "HmacSHA512"));
        mac.update(salt);
        byte[] u = mac.doFinal(new byte[]{0, 0, 0, 1});
        byte[] result = u.clone();
        for (int i = 1; i < 100000; i++) {
            u = mac.doFinal(u);
            for (int j = 0; j < result.length; j++) {
                result[j] ^= u[j];
            }
        }
        return result;
    }
}
