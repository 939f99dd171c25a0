package org.telegram.messenger;

public interface ValueMapper {
}
