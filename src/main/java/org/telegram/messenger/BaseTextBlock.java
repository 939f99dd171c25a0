package org.telegram.messenger;

public class BaseTextBlock {
}
