package org.telegram.utils.code.highlight;

public class PrismaHighlighter {
}
