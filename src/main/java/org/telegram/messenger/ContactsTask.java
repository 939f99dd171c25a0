package org.telegram.messenger;

public class ContactsTask {
}
