package org.telegram.messenger;

public class ExtraBlendModes {
}
