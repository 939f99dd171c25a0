/*
 * One click listener serves several dialogs, and mode decides both which dialog it answers and
 * what context must be: an Activity for modes 0 to 2, a ContactsSyncFragment otherwise. Mode 0 is
 * a menu whose items open the method chooser (answered by mode 2), open the language list
 * (answered by mode 1), start transcription, or show on-device information. Mode 1 stores the
 * picked language and mode 2 applies the method choice. Any other mode starts contact actions
 * through the fragment's ContactSessionManager.
 */
package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.Locale;

import app.misc.PermissionSettingsListener;
import org.telegram.ui.ActionBar.AlertDialog;
import ui.blur.ActionCallback;

public final class TranscriptionDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object context;
    public TranscriptionDialogListener(Object context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        int i = mode;
        String[] LANGS = TranscriptionHelper.languages;
        // Shared by mode 0 and mode 2 as the message shown when isAiAiRecognizerDefault is false.
        String UNSUPPORTED_DEVICE_TEXT = "Для расшифровки записи нужен проверенный системный распознаватель Android. На этом телефоне он недоступен или его версия ещё не проверена.";

        switch (i) {

            case 0: {
                Activity activity = (Activity) context;

                if (which == 0) {
                    CharSequence[] methods = {
                            "На устройстве",
                            "Сервис Telegram"
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.dialog.title = "Способ расшифровки";
                    builder.f(methods, new TranscriptionDialogListener(activity, 2)::onClick);
                    builder.h("Отмена", null);
                    builder.p();
                    return;
                }

                if (which == 1) {
                    // Labels come from the first five entries of TranscriptionHelper.languages,
                    // which must hold at least five; each shows the language's Russian display
                    // name, a middle dot and the tag, e.g. the tag "en" becomes its Russian name
                    // followed by " · en".
                    CharSequence[] languageItems = new CharSequence[5];
                    Locale displayLocale = Locale.forLanguageTag("ru");
                    for (int index = 0; index < languageItems.length; index++)
                        languageItems[index] = Locale.forLanguageTag(LANGS[index]).getDisplayLanguage(displayLocale) + " · " + LANGS[index];
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.dialog.title = "Язык распознавания";
                    builder.f(languageItems, new TranscriptionDialogListener(activity, 1)::onClick);
                    builder.h("Отмена", null);
                    builder.p();
                    return;
                }

                if (which == 2) {
                    TranscriptionHelper.startTranscription(activity);
                    return;
                }

                // Any item past the third lands here: without on-device support it only explains,
                // otherwise it offers the language pack for the stored language, which defaults to
                // ru-RU.
                if (!SpeechRecognitionUtils.supportsOnDeviceRecognition(activity))
                    TranscriptionHelper.showAlert(activity,"На устройстве",
                            SpeechRecognitionUtils.isAiAiRecognizerDefault(activity) ?
                            "Этот системный распознаватель поддерживает передачу записи. Лимит голосового сообщения — 5 минут и 16 МБ." :
                                    UNSUPPORTED_DEVICE_TEXT);
                else {
                    String language = activity.getSharedPreferences("kod_dela_transcription", 0).getString("language", "ru-RU");
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.dialog.title = "Загрузить языковой пакет?";
                    builder.dialog.message = "Android загрузит язык " + language + " для локального распознавания.";
                    builder.k("Загрузить", new ActionCallback(22, activity, language));
                    builder.h("Отмена", null);
                    builder.p();
                }
                return;
            }

            case 1: {
                Activity activity = (Activity) context;
                // which indexes the same five-entry list; the chosen tag is saved under language,
                // then all cached transcriptions are cleared before transcription restarts with
                // the new setting.
                activity.getSharedPreferences("kod_dela_transcription", 0).edit().putString("language", LANGS[which]).apply();
                TranscriptionCache.clearAll();
                TranscriptionHelper.startTranscription(activity);
                return;
            }

            case 2: {
                Activity activity = (Activity) context;

                // Item 0 turns the Telegram service off and shows the same on-device text as mode
                // 0; any other item opens a confirmation dialog instead.
                if (which == 0) {
                    TranscriptionHelper.setTelegramEnabled(activity, false);
                    TranscriptionHelper.showAlert(
                            activity,
                            "На устройстве",
                            SpeechRecognitionUtils.isAiAiRecognizerDefault(activity)
                                    ? "Этот системный распознаватель поддерживает передачу записи. Лимит голосового сообщения — 5 минут и 16 МБ."
                                    : UNSUPPORTED_DEVICE_TEXT
                    );
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.dialog.title = "Использовать сервис Telegram?";
                builder.dialog.message = "Telegram обработает выбранное голосовое сообщение на своих серверах.";
                builder.k("Использовать", new PermissionSettingsListener(activity, 1));
                builder.h("Отмена", null);
                builder.p();
                return;
            }

            default: {
                // Item 0 opens the cabinet, item 1 the add-contact dialog with an empty prefill,
                // and items 2, 3 or anything higher start a runAsync call.
                ContactsSyncFragment controller = (ContactsSyncFragment) context;
                if (which == 0) controller.presentCabinet();
                else if (which == 1) controller.showAddContactDialog("");
                else if (which == 2) {
                    ContactSessionManager client = controller.client;
                    // One ResultConsumer is shared by the ActionCallback and the FailureConsumer
                    // passed to runAsync; each branch pairs its own codes: 27, 4 and 23 here, then
                    // 25, 7 and 19, then 26, 3 and 21.
                    ResultConsumer callback = new ResultConsumer(4, controller);
                    client.runAsync(new ActionCallback(27, client, callback), new FailureConsumer(callback, 23));
                } else if (which == 3) {
                    ContactSessionManager client = controller.client;
                    ResultConsumer callback = new ResultConsumer(7, controller);
                    client.runAsync(new ActionCallback(25, client, callback), new FailureConsumer(callback, 19));
                } else {
                    // Every which above 3 falls into this branch.
                    ContactSessionManager client = controller.client;
                    ResultConsumer callback = new ResultConsumer(3, controller);
                    client.runAsync(new ActionCallback(26, client, callback), new FailureConsumer(callback, 21));
                }
            }
        }
    }
}
