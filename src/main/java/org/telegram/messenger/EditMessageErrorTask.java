/*
 * Runnable that passes a failed message-edit request to EditErrorHandler.handleError, along with
 * the error, the fragment, the edit request and the account index taken from the stored
 * AccountInstance. Kind 0 and every other kind make the same call, with an empty extra-argument
 * array.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.EditErrorHandler;

public final class EditMessageErrorTask
  implements Runnable
{
  public final AccountInstance account;
  public final TLRPC.TL_error error;
  public final BaseFragment fragment;
  public final int kind;
  public final TLRPC.TL_messages_editMessage request;
  
  public EditMessageErrorTask(AccountInstance account, TLRPC.TL_error error, BaseFragment fragment, TLRPC.TL_messages_editMessage request, int kind)
  {
    this.kind = kind;
    this.account = account;
    this.error = error;
    this.fragment = fragment;
    this.request = request;
  }
  
  @Override
  public final void run()
  {
    // Both branches are identical, so the value of kind does not change what run() does.
    switch (this.kind)
    {
    case 0: 
      EditErrorHandler.handleError(this.account.currentAccount, this.error, this.fragment, this.request, new Object[0]);
      return;
    default: 
      EditErrorHandler.handleError(this.account.currentAccount, this.error, this.fragment, this.request, new Object[0]);
      return;
    }
  }
}
