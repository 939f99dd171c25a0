package org.telegram.messenger;

public interface LocationListener {
}
