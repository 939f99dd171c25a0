package org.telegram.ui;

/** A value of a document form waiting to be saved once its e-mail is confirmed. */
public class uh0 {
    public final String type;
    public final String value;

    public uh0(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
