package org.telegram.ui;

/** The next request tag given to a list screen (j2). */
public class ListRequestTags {
    public static int j2;
}
