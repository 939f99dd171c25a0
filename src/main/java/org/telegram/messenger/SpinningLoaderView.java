package org.telegram.messenger;

public class SpinningLoaderView {
}
