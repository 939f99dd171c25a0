/*
 * GL texture view tied to an AnimatedTile. Each surface callback sizes the texture buffer as a
 * square that is 3.5 times the view's smaller side. Release notifies the tile only while this view
 * is still the tile's current texture view.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;

import app.render.GLTextureView;

/** texture view whose buffer is 3.5 times its smaller side; touches are ignored while the owning tile is locked. */
public final class WalletTextureView extends GLTextureView
{
	public final AnimatedTile parent;

	public WalletTextureView(AnimatedTile parent, Context context) {
		super(context, 1, 4);
		this.parent = parent;
	}

	@Override
	public final void onRelease() {
		// A view that has been replaced by another one no longer reports its release to the tile.
		if (parent.textureView == this) {
			AnimatedTile.onTextureReleased(parent);
		}
	}

	@Override
	public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		int min = Math.min(width, height);
		// Example: a 100 × 120 view gives a 350 × 350 buffer.
		int side = Math.round(min * 3.5f);
		surface.setDefaultBufferSize(side, side);
		super.onSurfaceTextureAvailable(surface, side, side);
	}

	@Override
	public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		int min = Math.min(width, height);
		int side = Math.round(min * 3.5f);
		surface.setDefaultBufferSize(side, side);
		// The stored buffer size is kept in step with the surface.
		bufferWidth = side;
		bufferHeight = side;
	}

	@Override
	public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
		int vw = getWidth();
		int vh = getHeight();
		int min = Math.min(vw, vh);
		int side = Math.round(min * 3.5f);
		// Skipped before layout, when the view is still 0 wide or high.
		if (side > 0) {
			surface.setDefaultBufferSize(side, side);
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		return !parent.touchLocked && super.onTouchEvent(event);
	}
}
