package app.community;

import android.view.View;

// Calls the host requests controller with false for kind 0 and true otherwise: the sheet's
// (sheet) or the requests screen's (fragment).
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

  public ToggleClickListener(CommunityFragment fragment, int kind) {
    this.which = kind;
    this.sheet = null;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    if (fragment != null) {
      /**
       * Kind 0 passes false to adapter.f and any other kind passes true. The second argument is
       * always true.
       */
      switch (this.which) {
        case 0 -> this.fragment.adapter.f(false, true);
        default -> this.fragment.adapter.f(true, true);
      }
      return;
    }
    switch (which) {
      case 0:
        sheet.screen.requestsController.f(false, true);
        break;
      default:
        sheet.screen.requestsController.f(true, true);
    }
  }
}
