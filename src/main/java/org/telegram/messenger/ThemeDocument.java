/*
 * Wraps theme settings as a document object that also carries the matching wallpaper theme and a
 * configured theme drawable. If the settings hold a wallpaper with a document, this object takes
 * on that document's identity and file fields. Otherwise it gets fixed id and dc values, and
 * document stays null.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDrawable;
import org.telegram.ui.ActionBar.WallpaperTheme;

public final class ThemeDocument extends TLRPC.TL_document {
    public final WallpaperTheme wallpaperTheme;
    public final ThemeDrawable themeDrawable;
    public final TLRPC.ThemeSettings themeSettings;
    public TLRPC.Document document;

    public ThemeDocument(TLRPC.ThemeSettings themeSettings) {
        this.themeSettings = themeSettings;
        // The wallpaper theme is resolved from the theme found for these settings and is shared
        // with the drawable below.
        this.wallpaperTheme = Theme.resolveWallpaperTheme(Theme.findTheme(themeSettings));
        ThemeDrawable drawable = new ThemeDrawable();
        this.themeDrawable = drawable;
        WallpaperTheme.applySettings(drawable, themeSettings);
        // The drawable is linked to the same wallpaper theme after the settings are applied.
        this.themeDrawable.wallpaperTheme = this.wallpaperTheme;
        TLRPC.WallPaper wallPaper = themeSettings.wallpaper;
        if (wallPaper instanceof TLRPC.TL_wallPaper) {
            // The wallpaper's document must not be null, since its fields are read right away.
            TLRPC.Document document = ((TLRPC.TL_wallPaper) wallPaper).document;
            this.document = document;
            this.id = document.id;
            this.access_hash = document.access_hash;
            // File reference, thumbs, key, iv and attributes are plain reference assignments, so
            // this object and the wallpaper document share them.
            this.file_reference = document.file_reference;
            this.user_id = document.user_id;
            this.date = document.date;
            this.file_name = document.file_name;
            this.mime_type = document.mime_type;
            this.size = document.size;
            this.thumbs = document.thumbs;
            this.version = document.version;
            this.dc_id = document.dc_id;
            this.key = document.key;
            this.iv = document.iv;
            this.attributes = document.attributes;
            return;
        }
        // No wallpaper document: mark with placeholder id and dc
        this.id = -2147483648L;
        this.dc_id = Integer.MIN_VALUE;
    }
}
