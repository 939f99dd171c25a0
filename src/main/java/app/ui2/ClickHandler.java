/*
 * A click listener for a SecretChatFragment that dispatches on an action code fixed at
 * construction. Depending on the code it opens settings, starts a call in a scripted dialog, sends
 * the drafted text, ends the session, shows the chat menu, shows the attachment picker, or closes
 * the fragment. Sending and ending read the host's connection and chat state and pass work to the
 * host's ContactSessionManager. Menu items are ProfileActionTask instances, so the handling of
 * each item lives in that class.
 */
package app.ui2;

import app.dispatch.ConfirmCallback;
import app.tasks.SessionTask;
import app.call.CallDialogSession;

import android.app.Dialog;
import android.view.View;

import java.util.UUID;

import org.telegram.ui.Components.BottomSheetBuilder;

import ru.koddela.telegram.demo.R;

public final class ClickHandler
implements View.OnClickListener {
    public final int action;
    public final SecretChatFragment host;

    public ClickHandler(SecretChatFragment instance, int action) {
        this.action = action;
        this.host = instance;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
            case 3: {
                host.openSettings();
                break;
            }
            case 1: {
                // A call starts only when calls are allowed, sending is possible and the host is
                // connected.
                if (!this.host.isCallAllowed || !this.host.canSend() || !this.host.isConnected) break;
                CallDialogSession callSession = this.host.getCallSession();
                // An existing dialog means a call session is already open, so a second tap opens
                // nothing new.
                if ((Dialog) callSession.dialog != null) break;
                callSession.open();
                // The script runs only after open, so the call dialog exists before dial is
                // invoked.
                callSession.runScript("window.dial()");
                break;
            }
            case 6: {
                String draft = this.host.inputField.getText().toString();
                // isSending blocks a second send until the first completes, and the draft must
                // pass ContactCard.isValidText for the current chat state.
                if (!this.host.canSend() || this.host.isSending || !ContactCard.isValidText(this.host.chatState, draft)) break;
                ResultPoster listener = this.host.sessionListener;
                SecretChatFragment fragment = this.host;
                // The sending flag is set and the controls refreshed before the async send starts,
                // so the button state changes immediately.
                fragment.isSending = true;
                fragment.updateControls();
                ContactSessionManager controller = (ContactSessionManager) this.host.chatStore;
                UUID roomId = this.host.chatInfo.id;
                ListAnimationConsumer sendCallback = new ListAnimationConsumer(0, this.host, draft, listener);
                // sendCallback also sits inside the ConfirmCallback error path, so it hears about
                // both outcomes.
                controller.runAsync(new SessionTask(controller, roomId, draft, sendCallback, 8), new ConfirmCallback(sendCallback, 20));
                break;
            }
            case 4: {
                // Ending the session needs a connection and enabled input, and is skipped when the
                // chat state is 2.
                if (!this.host.isConnected || !this.host.isInputEnabled() || this.host.chatState == 2) break;
                ContactSessionManager contactSessionManager = (ContactSessionManager) this.host.chatStore;
                contactSessionManager.listener.onSessionEnded(this.host.chatInfo.id);
                break;
            }
            case 2: {
                BottomSheetBuilder bottomSheetBuilder = BottomSheetBuilder.make(this.host, view);
                bottomSheetBuilder.add(R.drawable.msg_autodelete, "Автоудаление", new ProfileActionTask(this.host, 2), false);
                bottomSheetBuilder.add(R.drawable.msg_delete, "Очистить весь чат у себя", new ProfileActionTask(this.host, 3), true);
                bottomSheetBuilder.add(R.drawable.msg_delete, "Очистить весь чат у обоих", new ProfileActionTask(this.host, 4), true);
                // The card item is offered only once the key exchange is ready, and the unlink
                // item only when verification is needed.
                if (this.host.isKeyExchangeReady()) {
                    bottomSheetBuilder.add(R.drawable.msg_contact, "Отправить свою карточку", new ProfileActionTask(this.host, 5), false);
                }
                if (this.host.needsVerification()) {
                    bottomSheetBuilder.add(R.drawable.msg_delete, "Снять связь с контактом", new ProfileActionTask(this.host, 6), true);
                }
                bottomSheetBuilder.setGravity(5);
                bottomSheetBuilder.show();
                break;
            }
            case 5: {
                BottomSheetBuilder bottomSheetBuilder = BottomSheetBuilder.make(this.host, view);
                bottomSheetBuilder.add(R.drawable.msg_gallery, "Фото или видео", new ProfileActionTask(this.host, 0), false);
                bottomSheetBuilder.add(R.drawable.msg_view_file, "Файл", new ProfileActionTask(this.host, 1), false);
                bottomSheetBuilder.gravity = 3;
                bottomSheetBuilder.show();
                break;
            }
            // Every code without its own branch closes the fragment, including codes above 6.
            default: {
                host.finishFragment();
            }
        }
    }
}
