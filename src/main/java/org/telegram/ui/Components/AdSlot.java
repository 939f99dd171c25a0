package org.telegram.ui.Components;

/** One place for a sponsored message in a video: when it starts, and the message once loaded. */
public class AdSlot {
}
