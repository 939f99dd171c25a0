package org.telegram.ui;

public class GameShareHandler {
}
