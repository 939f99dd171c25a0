package org.telegram.messenger;

import java.util.HashMap;
import java.util.Set;

/** A style rule of subtitles: what it targets and the properties it sets (-1: not set). */
public class CssStyle {
    public String targetId = "", targetTag = "", targetVoice = "";
    public Set<String> targetClasses;
    public String fontFamily;
    public boolean hasFontColor, hasBackgroundColor, combineUpright;
    public int fontColor, backgroundColor;
    public int linethrough = -1, underline = -1, bold = -1, italic = -1, fontSizeUnit = -1, rubyPosition = -1;
    public float fontSize;
    public final HashMap<String, String> properties = new HashMap<>();
}
