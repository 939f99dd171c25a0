package org.telegram.messenger;

public interface yo {
}
