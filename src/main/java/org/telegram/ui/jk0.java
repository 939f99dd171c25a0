package org.telegram.ui;

import app.core.MultiRoleHandler;

/** The e-mail check of a document form (a); c saves the waiting value once it passed. */
public class jk0 {
    public final al0 a;

    public jk0(al0 form) {
        a = form;
    }

    public void c(uh0 value, MultiRoleHandler callback) {
        a.saveValue(value, callback);
    }
}
