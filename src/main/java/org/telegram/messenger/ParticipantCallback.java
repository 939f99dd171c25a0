package org.telegram.messenger;

public class ParticipantCallback {
}
