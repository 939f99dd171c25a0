package org.telegram.messenger;

public class af_2 {
}
