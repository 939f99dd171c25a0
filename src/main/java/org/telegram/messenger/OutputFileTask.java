package org.telegram.messenger;

public class OutputFileTask {
}
