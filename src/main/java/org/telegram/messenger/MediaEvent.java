package org.telegram.messenger;

/** An event of a media message that a callback hears about. */
public class MediaEvent {
}
