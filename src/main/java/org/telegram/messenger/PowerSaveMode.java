package org.telegram.messenger;

public class PowerSaveMode {
}
