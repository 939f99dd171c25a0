package org.telegram.messenger;

public class Timestamped {
}
