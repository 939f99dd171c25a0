/*
 * Keeps an integer in step with a target computed from a PageItem. It animates toward the target
 * over 200 ms when the same item is passed again and jumps straight to it otherwise. Any running
 * animator is cancelled first, so only one animation started here runs at a time.
 */
package app.cyrimex;

import android.animation.ValueAnimator;

import java.net.URL;

import app.callback.DelegatingCallback;
import app.dispatch.DispatchListener;
import app.pageitem.PageItemMetrics;
import org.telegram.ui.Components.BezierInterpolator;

public final class AnimatedIntState {
	public Object animator;
	public int currentValue;
	public long lastId;

	public AnimatedIntState(int currentValue, URL animator, long lastId) {
		this.currentValue = currentValue;
		this.animator = animator;
		this.lastId = lastId;
	}

	public void animateValue(PageItem tag, DelegatingCallback callback) {
		int target = PageItemMetrics.targetValue(tag);
		long id = tag != null ? tag.id : Long.MIN_VALUE;
		// A null item counts as id Long.MIN_VALUE, and a negative currentValue forces a jump. With
		// lastId 5 and currentValue 10, item 5 with target 30 animates from 10 to 30, while item 6
		// sets 30 at once through setIndex.
		boolean sameTag = id == lastId && currentValue >= 0;
		lastId = id;
		ValueAnimator currentAnim = (ValueAnimator) animator;
		if (currentAnim != null) {
			currentAnim.cancel();
			animator = null;
		}
		if (!sameTag || currentValue == target) {
			currentValue = target;
			callback.setIndex(target);
			return;
		}
		ValueAnimator animator = ValueAnimator.ofInt(currentValue, target);
		animator.addUpdateListener(new DispatchListener(6, this, callback));
		animator.setInterpolator(BezierInterpolator.f);
		animator.setDuration(200L);
		this.animator = animator;
		animator.start();
	}

	public AnimatedIntState() {
	}
}
