package org.telegram.ui;

import app.core.MultiRoleHandler;

/** The e-mail check of a document form (a); c saves the waiting value once it passed. */
public class DocumentEmailCheck {
    public final DocumentFormFragment a;

    public DocumentEmailCheck(DocumentFormFragment form) {
        a = form;
    }

    public void c(PendingFormValue value, MultiRoleHandler callback) {
        a.saveValue(value, callback);
    }
}
