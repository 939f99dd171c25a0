package org.telegram.ui.Components;

/** Holds the constant that TouchHandler touches to load the class. */
public class ChatActivityEnterView {
    public static int D5 = 0;
}
