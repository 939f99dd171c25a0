package org.telegram.messenger;

public class RankedItem {
}
