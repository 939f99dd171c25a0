package org.telegram.messenger;

public class ActionRequestController {
}
