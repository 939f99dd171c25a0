package app.community;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

// Item animator that redraws the page from its animation callbacks.
public final class InvalidatingItemAnimator extends DefaultItemAnimator {
  public final BaseFolderLayout base;

  public InvalidatingItemAnimator(BaseFolderLayout layout) {
    base = layout;
  }

  /**
   * Redraws the host's sheet and the container, so anything drawn from row positions follows the
   * finished animation.
   */
  private void refresh() {
    base.host.containerView.invalidate();
    base.container.invalidate();
  }

  @Override
  public final boolean canReuseHolder(RecyclerView.ViewHolder holder) {
    return true;
  }

  @Override
  public final void onAddAnimationsEnded() {
    refresh();
  }

  @Override
  public final void onMoveAnimationsEnded() {
    refresh();
  }

  @Override
  public final void onChangeAnimationEnded(RecyclerView.ViewHolder holder) {
    refresh();
    // A finished change animation also redraws the list itself.
    base.recycler.invalidate();
  }

  @Override
  public final void onRemoveAnimationsEnded() {
    refresh();
  }
}
