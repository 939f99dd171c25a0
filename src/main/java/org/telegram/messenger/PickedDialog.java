package org.telegram.messenger;

public class PickedDialog {
}
