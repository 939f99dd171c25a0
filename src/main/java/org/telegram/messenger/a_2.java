package org.telegram.messenger;

/** An account slot. */
public class a_2 {
    public final int a;

    public a_2(int account) {
        a = account;
    }
}
