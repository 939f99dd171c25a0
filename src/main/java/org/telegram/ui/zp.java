package org.telegram.ui;

/** Handing a channel (chat) over to another owner (userId), checked with the password. */
public class zp {
}
