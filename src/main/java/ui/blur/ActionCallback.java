package ui.blur;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.UUID;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.telegram.ui.ActionBar.AlertDialog;

import app.ui2.ContactCard;
import app.ui2.ContactSessionManager;
import app.ui2.ThrowingRunnable;

/**
 * Jobs of the private session, run on its worker; the result goes to the callback. Kind 25 makes
 * the own contact code, 26 finds the support chat, 27 lists contacts whose key still needs a
 * check, 28 loads the access requests this account may vouch for, 29 reads the saved profile.
 * Kind 22 is the "Загрузить" button that has the recognizer download the chosen language.
 */
public final class ActionCallback implements ThrowingRunnable, AlertDialog.OnButtonClickListener {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ActionCallback(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void run() throws Exception {
        ContactSessionManager session = (ContactSessionManager) owner;
        Consumer callback = (Consumer) argument;
        switch (kind) {
            case 25: {
                ContactCard self = session.selfContact;
                if (self == null) throw new IllegalStateException("No private session");
                callback.accept("kd-contact-v1:" + self.id + ":" + self.key);
                break;
            }
            case 26:
                callback.accept(UUID.fromString(session.apiClient.requestApi("support", null, true, true).getString("id")));
                break;
            case 27: {
                session.syncDirectory();
                ArrayList<ContactCard> requests = new ArrayList<>();
                for (ContactCard contact : session.contactsById.values()) {
                    if (session.isPermitted(contact) && session.getPinState(contact) != 2) requests.add(contact);
                }
                callback.accept(requests);
                break;
            }
            case 28:
                callback.accept(session.apiClient.requestApi("registration/sponsorships", null, true, true).getJSONArray("items"));
                break;
            default: {
                JSONObject profile = session.localState.optJSONObject("profile");
                callback.accept(new JSONObject(profile == null ? "{}" : profile.toString()));
                break;
            }
        }
    }

    @Override
    public void onClick(AlertDialog dialog, int which) {
        Activity activity = (Activity) owner;
        if (Build.VERSION.SDK_INT < 33) return;
        SpeechRecognizer recognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(activity);
        recognizer.triggerModelDownload(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, (String) argument));
        recognizer.destroy();
    }
}
