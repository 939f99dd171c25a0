package org.telegram.messenger;

public class DetailsEndBlockItem {
}
