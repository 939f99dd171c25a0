package app.community;

import android.view.View;

// Approves (kind 0) or declines (other kinds) the host's selected member requests, or all of them.
public final class ToggleClickListener implements View.OnClickListener {
  public final int which;
  /**
   * sheet.screen.requestsController must be set by the time a click arrives.
   */
  public final ScreenPage sheet;
  public final CommunityFragment fragment;

  public ToggleClickListener(ScreenPage sheet, int which) {
    this.which = which;
    this.sheet = sheet;
    this.fragment = null;
  }

  public ToggleClickListener(CommunityFragment fragment, int which) {
    this.which = which;
    this.sheet = null;
    this.fragment = fragment;
  }

  // The member requests of the fragment or of the sheet; f approves (false) or declines (true).
  private ResultCallback requests() {
    return fragment != null ? fragment.adapter : sheet.screen.requestsController;
  }

  @Override
  public final void onClick(View view) {
    switch (which) {
      case 0:
        requests().f(false, true);
        break;
      default:
        requests().f(true, true);
    }
  }
}
