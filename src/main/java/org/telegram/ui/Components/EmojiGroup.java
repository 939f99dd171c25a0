package org.telegram.ui.Components;

import java.util.ArrayList;

/** The emoji spans of one text that currently hold a drawable. */
public class EmojiGroup {
    public final ArrayList<AnimatedEmojiSpan> holders = new ArrayList<>();
}
