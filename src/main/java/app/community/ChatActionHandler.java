/*
 * Routes list events from the linked communities page back to its fragment. A row click passes
 * only the item to onCommunityItemClick. A received string opens a ChatDialog for the current
 * dialogId, whose kind-14 CallbackHandler carries the fragment and that string.
 */
package app.community;

import java.io.Serializable;

import app.dialogs.ChatDialog;
import app.dispatch.CallbackHandler;

import org.telegram.messenger.Callback5;
import org.telegram.messenger.TextReceiver;
import org.telegram.ui.Components.ListItem;

public final class ChatActionHandler implements Callback5, TextReceiver {
  public final LinkedCommunitiesFragment owner;

  public ChatActionHandler(LinkedCommunitiesFragment owner) {
    this.owner = owner;
  }

  @Override
  public void accept(Object item, Object view, Number position, Serializable x, Serializable y) {
    LinkedCommunitiesFragment.onCommunityItemClick(owner, (ListItem) item);
  }

  @Override
  public void a(String id) {
    LinkedCommunitiesFragment fragment = owner;
    fragment.getMessagesController().getChat(-fragment.dialogId);
    fragment.showDialog(new ChatDialog(fragment.getParentActivity(), null, fragment.dialogId,
      new CallbackHandler(14, fragment, id)));
  }
}
