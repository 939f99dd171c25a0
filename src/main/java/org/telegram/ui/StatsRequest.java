package org.telegram.ui;

/** A request for statistics of a chat (dialogId), by kind, with its token for the next part. */
public class StatsRequest {
}
