package org.telegram.messenger;

public class SavedMusicAdapter {
}
