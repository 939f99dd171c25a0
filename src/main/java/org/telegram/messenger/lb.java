package org.telegram.messenger;

public class lb {
}
