package org.telegram.messenger;

/** An emoji found for a keyword: the emoji (a). */
public class KeywordEmoji {
    public String a;
}
