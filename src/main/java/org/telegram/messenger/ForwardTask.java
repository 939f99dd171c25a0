package org.telegram.messenger;

public class ForwardTask {
}
