package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

/**
 * Media prepared to be sent: its caption (x) and entities (n), the file (h, or I for the edited
 * copy), thumb (c), whether it is a photo (b), the account slot (a), its ttl (r), its parts (p, or
 * the edited q) and the cover (M).
 */
public class PreparedMedia {
    public CharSequence x;
    public ArrayList<TLRPC.MessageEntity> n;
    public String h, I, c;
    public boolean b;
    public int a, r;
    public ArrayList<EditedMediaPart> p, q;
    public Object M;
}
