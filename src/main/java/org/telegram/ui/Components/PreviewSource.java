package org.telegram.ui.Components;

/** What a message's link or button menu was opened from: the link and its web page preview, if any. */
public class PreviewSource {
}
