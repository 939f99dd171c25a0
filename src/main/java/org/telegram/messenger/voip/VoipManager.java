package org.telegram.messenger.voip;

public class VoipManager {
}
