package org.telegram.messenger;

public class PlayServices {
}
