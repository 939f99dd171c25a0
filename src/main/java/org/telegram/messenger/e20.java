package org.telegram.messenger;

public interface e20 {
}
