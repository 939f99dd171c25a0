package org.telegram.tgnet;

public class ResultCallback {
}
