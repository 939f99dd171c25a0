package org.telegram.ui;

public class ParticipantOrder {
}
