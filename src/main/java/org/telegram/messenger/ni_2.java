package org.telegram.messenger;

public interface ni_2 {
}
