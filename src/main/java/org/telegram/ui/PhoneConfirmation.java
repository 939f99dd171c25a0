package org.telegram.ui;

/** A phone number being confirmed by code: the number and the hash the server sent for it. */
public class PhoneConfirmation {
}
