package org.telegram.messenger;

public class xr {
}
