package org.telegram.ui;

/** A value of a document form waiting to be saved once its e-mail is confirmed. */
public class PendingFormValue {
}
