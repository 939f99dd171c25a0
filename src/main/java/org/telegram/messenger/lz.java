package org.telegram.messenger;

public class lz {
}
