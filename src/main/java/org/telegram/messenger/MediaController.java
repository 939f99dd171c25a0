package org.telegram.messenger;

public class MediaController {
}
