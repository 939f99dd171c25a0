package org.telegram.ui.Components;

/** A text style target that ThemedTextStyle checks for null. */
public class h90 {
}
