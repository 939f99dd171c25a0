/*
 * A mutable holder for a message's timestamp, title, subtitle and untyped or serializable extras.
 */
package app.ui2;

import java.io.Serializable;

public final class MessageData {
    public long timestamp;
    public String title;
    public String subtitle;
    public Object extra;
    public Object payload;
    public Serializable metadata;
    public Serializable attachment;
}
