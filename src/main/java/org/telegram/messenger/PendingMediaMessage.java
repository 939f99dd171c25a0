package org.telegram.messenger;

/** A message waiting for its media: the dialog it is in (a). */
public class PendingMediaMessage {
    public long a;
}
