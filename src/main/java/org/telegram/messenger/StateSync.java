package org.telegram.messenger;

public class StateSync {
}
