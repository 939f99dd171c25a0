package org.telegram.messenger;

public class SavedMusicLoader {
}
