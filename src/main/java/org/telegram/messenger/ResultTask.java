package org.telegram.messenger;

public class ResultTask {
}
