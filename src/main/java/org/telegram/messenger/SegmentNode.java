package org.telegram.messenger;

public class SegmentNode {
}
