package org.telegram.messenger;

public class ct {
}
