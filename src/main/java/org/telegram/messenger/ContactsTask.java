package org.telegram.messenger;

import android.content.SharedPreferences;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.Vector;

/**
 * Contacts work on the main thread. Kind 13: the contacts the server returned are kept and the
 * editor's changes saved; kind 15: a contact's name was changed, observers are told.
 */
public class ContactsTask implements Runnable {
    public final int kind;
    public final ContactsController contacts;
    public final Object first, second;

    public ContactsTask(int kind, ContactsController contacts, Object first, Object second) {
        this.kind = kind;
        this.contacts = contacts;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 13) {
            for (Object o : ((Vector) second).objects) {
                if (o instanceof TLRPC.TL_contact) {
                    contacts.contactList.add((TLRPC.TL_contact) o);
                }
            }
            contacts.contactsLoaded = true;
            ((SharedPreferences.Editor) first).apply();
            NotificationCenter.getInstance(contacts.currentAccount).postNotificationName(NotificationCenter.contactsDidLoad);
        } else {
            TLRPC.User user = (TLRPC.User) second;
            NotificationCenter.getInstance(contacts.currentAccount).postNotificationName(NotificationCenter.updateInterfaces, AccountManager.UPDATE_MASK_NAME, user.id);
        }
    }
}
