package org.telegram.messenger;

public interface wr {
}
