package org.telegram.messenger;

public class PngChunks {
}
