package org.telegram.ui;

/** Follows one request: its id and whether it ended. */
public class mh_2 {
}
