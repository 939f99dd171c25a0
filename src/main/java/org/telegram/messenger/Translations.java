package org.telegram.messenger;

public class Translations {
}
