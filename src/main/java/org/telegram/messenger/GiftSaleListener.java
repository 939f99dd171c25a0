package org.telegram.messenger;

public interface GiftSaleListener {
}
