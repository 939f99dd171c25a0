/*
 * Builds the whole page in its constructor from the CommunityDialog host. It reuses the host's
 * background, overlay and search field and stores its own bottom button on the host. Views go into
 * the container in drawing order: background, list, overlay, action bar, search field and bottom
 * button, so each later view covers the earlier ones. Menu clicks go to a kind-7
 * DialogResultHandler and the bottom button to a kind-20 ActionListener. The two overrides tie the
 * list's top edge to the host's transition so that the header and the search bar follow it.
 */
package app.community;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;

import app.dispatch.ActionListener;

import app.math.ScaleMath;

import app.media.ActionButton;
import app.media.DialogResultHandler;

import app.telemetry.LayoutParamsFactory;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.ChatObject;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Components.NftImageView;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.WalletRecyclerView;
import org.telegram.ui.Components.CenteredImageSpan;

import ru.koddela.telegram.demo.R;

// Page of the community sheet: the chat list, an action bar with the chat's
// avatar and menu, the search bar and a button at the bottom.
public final class FolderListView extends BaseFolderLayout {
  public final CommunityDialog host2;
  public final AvatarDrawable headerState;
  public final NftImageView avatarView;

  public FolderListView(CommunityDialog dialog, Context context) {
    super(dialog, context);
    this.host2 = dialog;

    recycler = new WalletRecyclerView(context, dialog.currentAccount, 0, false,
      new CommunityRowsBuilder(dialog, 4),
      new CommunityRowClickListener(dialog, 3),
      new CommunityRowClickListener(dialog, 4),
      dialog.resourcesProvider);
    // The list is refreshed before its adapter is told not to draw a background.
    recycler.refresh();
    recycler.adapter.drawBackground = false;

    recycler.setClipToPadding(false);
    // The bottom padding of navigation bar plus 60dp equals the 48dp button plus its 12dp bottom
    // margin. With clipping off, the last rows can scroll clear of the button.
    recycler.setPadding(0, 0, 0, AndroidUtilities.navigationBarHeight + AndroidUtilities.dp(60));
    AndroidUtilities.E2(fadeView);
    container.addView(dialog.backgroundView, LayoutParamsFactory.matchParent());
    container.addView(recycler, LayoutParamsFactory.matchParent());
    container.addView(dialog.folderOverlay, LayoutParamsFactory.matchParent());

    // Action bar with the chat's title and avatar.
    actionBar = new ActionBar(context, dialog.resourcesProvider);
    actionBar.setOccupyStatusBar(false);
    ThemeUtils.l(actionBar, 5, Theme.G6, dialog.resourcesProvider);
    ThemeUtils.l(actionBar, 3, Theme.z8, dialog.resourcesProvider);
    actionBar.setBackButtonImage(R.drawable.ic_ab_back);
    ThemeUtils.l(actionBar, 1, Theme.y8, dialog.resourcesProvider);
    actionBar.setTitle(DialogObject.m(dialog.chat));
    actionBar.getTitleTextView().setTranslationX(-AndroidUtilities.dp(18));
    actionBar.setActionBarMenuOnItemClick(new DialogResultHandler(this, 7));
    headerState = new AvatarDrawable(dialog.chat);
    avatarView = new NftImageView(getContext());
    avatarView.setRoundRadius(AndroidUtilities.dp(9));
    avatarView.setForUserOrChat(dialog.chat, headerState);
    actionBar.addView(avatarView,
      LayoutParamsFactory.createSized(27.33f, 27.33f, Gravity.BOTTOM | Gravity.LEFT, 14.33f, 0, 0, 14.33f));
    container.addView(actionBar, LayoutParamsFactory.create(-1, 56, Gravity.TOP));

    container.addView(dialog.mainSearchField, LayoutParamsFactory.createWithMargins(-1, 40, Gravity.TOP, 11, 0, 11, 0));

    ActionBarMenu menu = actionBar.createMenu();
    menu.setGlassMode(true);
    menu.setTranslationX(-AndroidUtilities.dp(7));
    // Menu item 3 is search and is always added; item 2 appears only for chats with admin rights.
    // Both ids reach the DialogResultHandler.
    menu.addItem(3, R.drawable.outline_header_search);
    if (ChatObject.hasAdminRights(dialog.chat)) {
      menu.addItem(2, R.drawable.msg_download_settings);
    }

    // Bottom button; its label depends on flag 27 of the chat.
    ActionButton addButton = new ActionButton(getContext(), dialog.resourcesProvider, true);
    addButton.setupStyle();
    if (ChatObject.canUserDoAdminAction(27, dialog.chat)) {
      CenteredImageSpan plusIcon = new CenteredImageSpan(R.drawable.filled_add_album, 0);
      SpannableStringBuilder addButtonLabel = new SpannableStringBuilder("+ ");
      addButtonLabel.append(LocaleController.getString(2131751989, null));
      addButtonLabel.setSpan(plusIcon, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      addButton.setText(addButtonLabel);
    } else {
      addButton.setText(LocaleController.getString(2131747831, null));
    }
    // The host keeps this page's button in its actionButton field.
    dialog.actionButton = addButton;
    addButton.setOnClickListener(new ActionListener(this, 20));
    // The button is 48dp tall and full width, with 12dp side margins and a bottom margin that
    // clears the navigation bar.
    container.addView(addButton, LayoutParamsFactory.createWithPixelMargins(48, -1, Gravity.BOTTOM,
      AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12),
      AndroidUtilities.dp(12) + AndroidUtilities.navigationBarHeight));

    // Must stay after recycler is assigned, because setupList attaches the listener and the
    // animator to it.
    setupList();
  }

  // Scales the list top by the host's transition progress.
  @Override
  public final float computeTopInset() {
    // Because this method overrides the base one, the base updateHeaderTranslation also gets the
    // scaled value, so the action bar follows the transition too.
    return super.computeTopInset() * ScaleMath.factor(host2.transition.progress);
  }

  // Keeps the search bar below the status bar and close to the list top.
  @Override
  public final void updateHeaderTranslation() {
    super.updateHeaderTranslation();
    // The search bar sits 4dp below the list top, but never less than 8dp below the status bar.
    host2.mainSearchField.setTranslationY(Math.max(AndroidUtilities.statusBarHeight + AndroidUtilities.dp(8), computeTopInset() + AndroidUtilities.dp(4)));
  }
}
