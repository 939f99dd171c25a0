package org.telegram.messenger;

public class BuildFlags {
}
