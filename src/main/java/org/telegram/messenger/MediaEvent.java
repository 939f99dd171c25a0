package org.telegram.messenger;

public class MediaEvent {
}
