package org.telegram.ui.Cells;

import org.telegram.ui.ActionBar.WallpaperLoader;

/** Kind 8: shows a wallpaper cell's download state once its file was checked. */
public class CellRefreshTask implements Runnable {
    public final int kind;
    public final WallpaperCell cell;
    public final WallpaperLoader loader;

    public CellRefreshTask(int kind, WallpaperCell cell, WallpaperLoader loader) {
        this.kind = kind;
        this.cell = cell;
        this.loader = loader;
    }

    @Override
    public void run() {
        cell.update(loader);
    }
}
