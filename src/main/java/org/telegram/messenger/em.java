package org.telegram.messenger;

public class em {
}
