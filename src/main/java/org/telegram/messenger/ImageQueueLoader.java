package org.telegram.messenger;

/** Loads images for a queue of requests; s is the queue its work runs on. */
public class ImageQueueLoader {
    public final DispatchQueue s = new DispatchQueue("imageLoadQueue");
}
