package org.telegram.ui;

/** An invite link row of a links screen: a holds the screen (n). */
public class InviteLinkRow {
    public final Host a;

    /** The list that shows the link, inside the screen n. */
    public static class Host {
        public final InviteLinkListFragment n;

        public Host(InviteLinkListFragment fragment) {
            n = fragment;
        }
    }

    public InviteLinkRow(Host host) {
        a = host;
    }
}
