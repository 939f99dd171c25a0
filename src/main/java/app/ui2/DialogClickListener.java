/*
 * Handles a click on a list dialog item and picks one of four actions by kind; the three Object
 * fields and the Serializable carry context that each action casts back to its own types. Kind 0
 * decrypts an attachment using the option chosen from an int array. Kind 1 renames a device or
 * asks to confirm revoking its access. Kind 2 applies a chosen value to a layout, and any other
 * kind selects a saved card or payment method and may open a payment fragment. The dialog's which
 * index drives every choice, so the item order must match the arrays and lists given here.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.gm0;
import org.telegram.ui.vl0;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Serializable extra;

    /**
     * Stores context for any kind; the argument order differs from the kind-2 constructor below,
     * which fills the same fields.
     */
    public DialogClickListener(Object first, Object second, Object third, Serializable extra, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        switch (this.kind) {
            case 0: {
                ((SecretChatFragment) first).decryptAttachment((AccountToken) second, (EncryptedFile) third, ((int[]) extra)[which]);
                return;
            }
            case 1: {
                ContactsSyncFragment controller = (ContactsSyncFragment) first;
                UUID deviceId = (UUID) second;
                JSONObject device = (JSONObject) third;
                String deviceName = (String) extra;
                // Item 0 renames; any other item opens a confirmation, and item 2 also clears the
                // chat, which changes the message, title and button text.
                if (which == 0) {
                    controller.renameDevice(deviceId, device);
                } else {
                    boolean deleteChat = which == 2;
                    Activity activity = controller.host.getParentActivity();
                    // Without a host activity no dialog can be built, so the click is dropped.
                    if (activity == null) {
                        return;
                    }
                    String message = new StringBuilder().append(deviceName)
                            .append(deleteChat
                                    ? " и вся ветка потеряют доступ. Закрытые чаты каждой пары поручитель — участник в этой ветке будут очищены после синхронизации. Это действие необратимо."
                                    : " и все участники его ветки потеряют доступ к Коду дела. Переписка останется до истечения срока хранения.")
                            .toString();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    String title = deleteChat ? "Отозвать доступ и удалить чат?" : "Отозвать доступ?";
                    org.telegram.ui.ActionBar.AlertDialog dialog = builder.dialog;
                    dialog.title = title;
                    dialog.message = message;
                    // The confirm button hands the device id and deleteChat to a listener of kind
                    // 1, while the cancel button gets no listener.
                    builder.k(deleteChat ? "Отозвать и удалить" : "Отозвать",
                            new app.ui.ConfirmClickListener(controller, deviceId, deleteChat, 1));
                    builder.h("Отмена", null);
                    builder.p();
                }
                return;
            }
            case 2: {
                int[] values = (int[]) extra;
                Context context = (Context) first;
                app.dispatch.ValueDelegate listener = (app.dispatch.ValueDelegate) second;
                org.telegram.ui.Components.o2_2 layout = (org.telegram.ui.Components.o2_2) third;
                int value = values[which];
                // A value of 100 opens the custom hours dialog with that value instead of applying
                // it; any other value goes straight to the layout with an empty string.
                if (value == 100) {
                    new org.telegram.ui.Components.CustomHoursDialog(context, value, listener, layout).show();
                    return;
                }
                layout.a(value, "");
                return;
            }
            default: {
                gm0 fragment = (gm0) first;
                Runnable delegate = (Runnable) second;
                ArrayList paymentMethods = (ArrayList) third;
                ArrayList paymentOptions = (ArrayList) extra;
                vl0 paymentFragmentDelegate = new vl0(fragment, delegate);
                // When a card is already set in J0 or I0, item 0 belongs to it and every list
                // index shifts by one: with offset 1 and two saved cards, items 1 and 2 pick those
                // cards.
                int paymentOffset = fragment.J0 == null && fragment.I0 == null ? 0 : 1;
                // Clicking that leading item does nothing.
                if ((fragment.J0 != null || fragment.I0 != null) && which == 0) {
                    return;
                }
                if (which >= paymentOffset && which < paymentMethods.size() + paymentOffset) {
                    fragment.J0 = (TLRPC.TL_paymentSavedCredentialsCard) paymentMethods.get(which - paymentOffset);
                    paymentFragmentDelegate.c(null, fragment.J0.title, true, null, fragment.J0);
                    return;
                }
                // Only the last position of paymentOptions opens a new payment fragment with no
                // preset method, and indices past it return; with offset 0, two cards and five
                // options, item 4 opens the fragment.
                if (which >= paymentOptions.size() - 1) {
                    if (which != paymentOptions.size() - 1) {
                        return;
                    }
                    gm0 paymentFragment = new gm0(fragment.m1, fragment.N0, fragment.Y0, fragment.Z0, 2, fragment.P0, fragment.R0, fragment.S0, null, fragment.I0, fragment.T0, fragment.f1, null, fragment.C0, fragment.h1);
                    paymentFragment.n1 = fragment.n1;
                    paymentFragment.o1 = fragment.o1;
                    paymentFragment.e0 = paymentFragmentDelegate;
                    fragment.presentFragment(paymentFragment);
                    return;
                }
                // Indices between the saved cards and the last option map to additional_methods
                // after subtracting cards and offset: offset 1, two cards and which 4 give
                // additional method 1.
                TLRPC.TL_paymentFormMethod paymentMethod = fragment.N0.additional_methods.get(which - paymentMethods.size() - paymentOffset);
                gm0 paymentFragment = new gm0(fragment.m1, fragment.N0, fragment.Y0, fragment.Z0, 2, fragment.P0, fragment.R0, fragment.S0, null, fragment.I0, fragment.T0, fragment.f1, null, fragment.C0, fragment.h1);
                paymentFragment.n1 = fragment.n1;
                paymentFragment.o1 = fragment.o1;
                paymentFragment.Q0 = paymentMethod;
                paymentFragment.e0 = paymentFragmentDelegate;
                fragment.presentFragment(paymentFragment);
                return;
            }
        }
    }

    /**
     * Kind-2 constructor: values go in extra and must line up with the dialog items.
     */
    public DialogClickListener(int[] values, Context context, app.dispatch.ValueDelegate listener,
                               org.telegram.ui.Components.o2_2 layout) {
        this.kind = 2;
        this.extra = values;
        this.first = context;
        this.second = listener;
        this.third = layout;
    }
}
