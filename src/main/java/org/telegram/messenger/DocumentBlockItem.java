package org.telegram.messenger;

public class DocumentBlockItem {
}
