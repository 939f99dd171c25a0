package org.telegram.messenger;

public class BookContact {
}
