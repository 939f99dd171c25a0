package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * Work done on a thread after an answer. Kinds: 2 and 15 hand the answer to a lookup or query
 * controller; 27 tells that the contacts were reset, then runs the callback; 28 stores the new
 * name of a user whose phone is known.
 */
public class PageEditorFragment implements Runnable {
    public final int kind;
    public final Object target, arg;

    public PageEditorFragment(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
            case 15:
                ((QueryController) target).onResult((TLObject) arg);
                return;
            case 27: {
                ContactsController contacts = (ContactsController) target;
                NotificationCenter.getInstance(contacts.currentAccount).postNotificationName(NotificationCenter.contactsDidLoad);
                ((Runnable) arg).run();
                return;
            }
            case 28: {
                ContactsController contacts = (ContactsController) target;
                TLRPC.User user = (TLRPC.User) arg;
                if (user.phone != null) {
                    contacts.getMessagesStorage().updatePhoneName(user.phone, ContactsController.m(0, user.first_name, user.last_name));
                }
                return;
            }
            default:
        }
    }
}
