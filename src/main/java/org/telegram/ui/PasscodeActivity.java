/*
 * Collects a numeric passcode twice and stores only its hash. The done item (id 1) calls next.
 * next rejects codes shorter than four characters, keeps the first entry in firstEntry and
 * compares the second entry against it. On a match it writes a random salt and the Base64 SHA-256
 * of salt followed by code to the "passcode" preferences, then closes the screen. A mismatch
 * clears firstEntry, so both entries must be typed again.
 */
package org.telegram.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.ActionBar.Theme;

/** Sets the app passcode: typed twice, kept only as a salted hash. */
public class PasscodeActivity extends BaseFragment {
    public EditText field;
    public TextView titleView;
    public String firstEntry;

    public static PasscodeActivity createFragment() {
        return new PasscodeActivity();
    }

    /**
     * This is a private preferences file; next writes the keys "salt" and "hash" to it.
     */
    public static SharedPreferences prefs() {
        return ApplicationLoader.applicationContext.getSharedPreferences("passcode", Context.MODE_PRIVATE);
    }

    /**
     * The salt bytes are fed in first and the code bytes second, so the digest covers salt
     * followed by code. NO_WRAP keeps the Base64 text on one line. A lookup failure is rethrown as
     * an unchecked exception.
     */
    private static String hash(String code, String salt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest.digest(code.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        actionBar.setTitle("Код-пароль");
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == 1) {
                    next();
                }
            }
        });
        // Item id 1 is the id that the listener above routes to next.
        actionBar.createMenu().addItem(1, ru.koddela.telegram.demo.R.drawable.ic_ab_done);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
        int pad = AndroidUtilities.dp(24);
        layout.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setText("Введите новый код-пароль");
        titleView.setTextColor(getThemedColor(Theme.key_primaryText));
        layout.addView(titleView);
        field = new EditText(context);
        // Number class with the password variation gives a digit keyboard and masks what is typed.
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        layout.addView(field);
        fragmentView = layout;
        return layout;
    }

    /** First entry, then the same again; a match is saved and the screen closes. */
    private void next() {
        String code = field.getText().toString();
        // The check counts characters: "123" is rejected and left in the field so it can be
        // corrected, while "1234" passes.
        if (code.length() < 4) {
            titleView.setText("Код-пароль — не короче 4 цифр");
            return;
        }
        // The field is cleared only for accepted entries, so the next entry starts empty.
        field.setText("");
        if (firstEntry == null) {
            firstEntry = code;
            titleView.setText("Повторите код-пароль");
        } else if (!firstEntry.equals(code)) {
            firstEntry = null;
            titleView.setText("Коды не совпали. Введите новый код-пароль");
        } else {
            // A fresh random 64-bit salt is made on every save and stored as hex. Long.toHexString
            // drops leading zeros, so the length varies; for example, -1 gives "ffffffffffffffff".
            String salt = Long.toHexString(org.telegram.messenger.Utilities.random.nextLong());
            // Both keys are written in one edit, so salt and hash are applied together.
            prefs().edit().putString("salt", salt).putString("hash", hash(code, salt)).apply();
            finishFragment();
        }
    }
}
