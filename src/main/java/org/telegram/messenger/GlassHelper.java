package org.telegram.messenger;

public class GlassHelper {
}
