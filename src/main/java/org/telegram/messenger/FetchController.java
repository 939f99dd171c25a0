package org.telegram.messenger;

public class FetchController {
}
