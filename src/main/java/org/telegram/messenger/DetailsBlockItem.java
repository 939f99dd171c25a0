package org.telegram.messenger;

public class DetailsBlockItem {
}
