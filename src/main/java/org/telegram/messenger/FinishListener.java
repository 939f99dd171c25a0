package org.telegram.messenger;

public interface FinishListener {
}
