package org.telegram.messenger;

/** How a sent sticker flies from the panel to the chat. */
public class SendAnimation {
}
