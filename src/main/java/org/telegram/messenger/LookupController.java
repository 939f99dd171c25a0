package org.telegram.messenger;

public class LookupController {
}
