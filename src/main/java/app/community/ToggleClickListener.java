package app.community;

import android.view.View;

// Calls the host panel's toggle with false for kind 0 and true otherwise.
public final class ToggleClickListener implements View.OnClickListener {
  public final int which;
  /**
   * sheet.screen.panel must be set by the time a click arrives.
   */
  public final ScreenPage sheet;

  public ToggleClickListener(ScreenPage sheet, int which) {
    this.which = which;
    this.sheet = sheet;
  }

  @Override
  public final void onClick(View view) {
    switch (which) {
      case 0:
        sheet.screen.panel.setExpanded(false, true);
        break;
      default:
        sheet.screen.panel.setExpanded(true, true);
    }
  }
}
