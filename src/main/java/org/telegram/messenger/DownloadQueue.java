package org.telegram.messenger;

/** A download queue with its image loader (b). */
public class DownloadQueue {
    public final ImageQueueLoader b = new ImageQueueLoader();
}
