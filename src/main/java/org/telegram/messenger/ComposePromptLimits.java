package org.telegram.messenger;

/** Limits of the AI compose prompt. */
public class ComposePromptLimits {
    /** Longest prompt in characters. */
    public int c = 1024;
}
