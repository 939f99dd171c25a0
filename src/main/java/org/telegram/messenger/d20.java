package org.telegram.messenger;

public interface d20 {
}
