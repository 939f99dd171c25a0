package org.telegram.messenger;

public class nz {
}
