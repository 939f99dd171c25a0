package org.telegram.messenger;

/** A media item of a message cell, which the user can press. */
public class MediaItem {
}
