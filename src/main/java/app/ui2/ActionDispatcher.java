/*
 * Implements several unrelated callback interfaces in one class, and each callback method reads
 * the four Object slots as a different set of types. The method that actually fires decides how
 * the slots are cast: gift-collection menu, chat picker, table column menu, alert button, emoji
 * suggestions or image-segmentation failure. The instance must therefore be built with slot
 * contents that match the callback it is registered for, otherwise the casts throw
 * ClassCastException. kind only selects a branch in onClick. intArg is used as an account number,
 * a request tag or a width, depending on the method. The three constructors differ only in the
 * order of their parameters.
 */
package app.ui2;

import app.dispatch.ConfirmCallback;
import app.gifts.ui.GiftCollectionAction;
import app.stickers.ShareCollectionAction;
import app.ui3.TaskRunnable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.ArrayList;
import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.ItemsFiller;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NumberValueMapper;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.ConfirmedLink;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.messenger.KeywordEmoji;
import org.telegram.messenger.LinkFoldersCallback;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.DialogTopic;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.TableColumnMenuListener;
import org.telegram.ui.Components.TableColumnMenu;
import org.telegram.ui.Components.BottomSheetBuilder;
import org.telegram.ui.Components.EmojiSuggestionsView;
import org.telegram.ui.Components.GiftCollectionsMenu;
import org.telegram.ui.Components.to0;
import org.telegram.ui.Components.GiftCollectionTabBackground;
import org.telegram.ui.DocumentFormFragment;
import org.telegram.ui.TopicsListFragment;
import org.telegram.ui.DialogSelectionDelegate;
import org.telegram.ui.PhotoCutout;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.BotFormRequest;
import org.telegram.ui.GiftCollectionMenuAction;

import ru.koddela.telegram.demo.R;

import yh.b3_2;
import yh.ProfileGiftCollections;
import yh.j7_2;
import app.stars.BalanceProvider;
import yh.z2_2;

import zf.a_2;
import app.currency.PaymentCurrency;

public final class ActionDispatcher implements DialogSelectionDelegate, TableColumnMenuListener, LinkFoldersCallback, AlertDialog.OnButtonClickListener, OnFailureListener, NumberValueMapper {
    /**
     * Used only by onClick: 3 selects the document-form path, and any other value selects the
     * gift-purchase path.
     */
    public final int kind;
    /**
     * Read as the account in d, handleSelection and onClick, as the value matched against
     * dropdown.V in e, and as the width passed on for the retry in onFailure.
     */
    public final int intArg;

    public ActionDispatcher(int intArg, KeyEvent.Callback first, Object second, KeyEvent.Callback third, Object fourth, int kind) {
        this.kind=kind;
        this.intArg=intArg;
        this.first=first;
        this.second=second;
        this.third=third;
        this.fourth=fourth;
    }

    @Override
    public boolean F() {
        return false;
    }

    @Override
    public boolean shouldIntercept(DialogsActivity fragment) {
        return false;
    }

    /**
     * Together with second, third and fourth, this holds context whose type depends on the
     * callback method. Each method casts all four slots up front.
     */
    public final Object first;

    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Opens the options sheet for a long-pressed gift collection tab. Returns TRUE only when the
     * sheet was shown, and FALSE for the ids -1, -2 and 0, when collections.c0 is set, or when the
     * menu would be empty.
     */
    @Override
    public Object d(Number number, Object o) {
        GiftCollectionsMenu collections = (GiftCollectionsMenu) this.first;
        BaseFragment fragment = (BaseFragment) this.second;
        Context context = (Context) this.third;
        ThemeResourcesProvider resourcesProvider = (ThemeResourcesProvider) this.fourth;
        Integer collectionId = (Integer) number;
        View view = (View) o;
        ProfileGiftCollections state = collections.e;
        if (collectionId.intValue() != -1 && collectionId.intValue() != -2 && collectionId.intValue() != 0 && !collections.c0) {
            // Ищем коллекцию и её позицию по id.
            int position = 0;
            TL_stars.TL_starGiftCollection collection;
            while (true) {
                // Linear search by collection_id. With ids [5, 9], an id of 9 gives position 1. An
                // id of 7 runs off the end, leaving position -1 and collection null, and those
                // values are still passed to the share, edit and delete actions.
                if (position >= state.d().size()) {
                    position = -1;
                    collection = null;
                    break;
                }
                if (((TL_stars.TL_starGiftCollection) state.d().get(position)).collection_id == collectionId.intValue()) {
                    collection = (TL_stars.TL_starGiftCollection) state.d().get(position);
                    break;
                }
                position++;
            }
            int account = this.intArg;
            String username = DialogObject.r(AccountManager.getInstance(account).getUserOrChat(collections.c));
            boolean editable = state.h();
            // With no public username, the share item would be hidden, and without edit rights
            // every other item would be hidden too, so no sheet is built.
            if (TextUtils.isEmpty(username) && !editable) {
                return Boolean.FALSE;
            }
            BottomSheetBuilder options = BottomSheetBuilder.make(fragment, view);
            options.setScrimViewBackground(new GiftCollectionTabBackground(collections));
            // The add, edit, reorder and delete items appear only when the collection is editable.
            // Share appears only when a username exists, so the two conditions can show disjoint
            // item sets.
            options.addIf(R.drawable.menu_gift_add, LocaleController.getString(2131750238, null), new GiftCollectionAction(collections, 2), editable);
            boolean hasUsername = !TextUtils.isEmpty(username);
            options.addIf(R.drawable.msg_share, LocaleController.getString(2131750234, null),
                    new ShareCollectionAction(collections, account, username, collection, context, resourcesProvider, fragment, 17), hasUsername);
            options.addIf(R.drawable.msg_edit, LocaleController.getString(2131750236, null), new TaskRunnable(27, collections, collection), editable);
            options.addIf(R.drawable.tabs_reorder, LocaleController.getString(2131750235, null), new GiftCollectionAction(collections, 1), editable);
            String deleteText = LocaleController.getString(2131750237, null);
            options.addIf(R.drawable.msg_delete, new GiftCollectionMenuAction(collections, position, collection, 22), deleteText, editable, true);
            // The sheet is stored on the collections view before show(), so that the view holds a
            // reference to the sheet currently open.
            collections.T = options;
            options.show();
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Override
    public boolean handleSelection(DialogsActivity chat, ArrayList arrayList0, CharSequence ncaption, boolean q, boolean notify, int topicId, int mode, TopicsListFragment target) {
        Activity attachmentActivity = (Activity) this.first;
        boolean[] handled = (boolean[]) this.second;
        Dialog chooser = (ActionBarDialog) this.third;
        ConfirmCallback onPeer = (ConfirmCallback) this.fourth;
        if (arrayList0.size() == 1 && topicId == 0) {
            long peerId = ((DialogTopic) arrayList0.get(0)).a;
            if (DocumentRelay.isPeerAccessible(this.intArg, peerId)) {
                // handled[0] is set before dismissing, so that whoever shares this array can tell
                // that the chooser closed because of a valid choice.
                handled[0] = true;
                chooser.dismiss();
                onPeer.accept((DialogTopic) arrayList0.get(0));
                return true;
            }
        }
        Toast.makeText(attachmentActivity, "Выберите один чат Telegram, куда можно отправить документ.", Toast.LENGTH_LONG).show();
        return false;
    }

    @Override
    public void n(TableColumnMenu popup, int i) {
        TableColumnMenu menu = (TableColumnMenu) this.first;
        org.telegram.ui.Components.TableColumn column = (org.telegram.ui.Components.TableColumn) this.second;
        org.telegram.ui.Components.TableView view = (org.telegram.ui.Components.TableView) this.third;
        TextView text = (TextView) this.fourth;
        // Calls the two static helpers in order with the stored menu, column and table, and passes
        // intArg to the first.
        org.telegram.ui.Components.q4_2.g(null, null, 0L, this.intArg, 3, menu, column, view);
        org.telegram.ui.Components.q4_2.e(text, menu, column, view);
    }

    @Override
    public void onClick(AlertDialog dialog, int i) {
        switch (this.kind) {
            case 3:
                DocumentFormFragment.e0(this.intArg, (String) this.fourth, (ConfirmedLink) this.second, (BotFormRequest) this.third, (DocumentFormFragment) this.first);
                return;
            default:
                b3_2 gift = (b3_2) this.first;
                // The item is looked up in gift.o by the current currency gift.q. If nothing is
                // stored for that currency, the click does nothing.
                z2_2 item = (z2_2) gift.o.get(gift.q);
                if (item != null) {
                    a_2 price = item.c;
                    BalanceProvider bal = BalanceProvider.getInstance(this.intArg, gift.q);
                    // When the balance has not loaded, balance stays null and the funds check is
                    // skipped, so the purchase continues.
                    a_2 balance = (!bal.getBalance().loaded) ? null : a_2.l(bal.getBalance());
                    // If the price exceeds the loaded balance (for example price.b 100 against
                    // balance.b 40), a currency-specific sheet is shown for STARS or TON and the
                    // purchase stops. Any other currency simply returns without showing anything.
                    if (balance != null && price.b > balance.b) {
                        if (gift.q == PaymentCurrency.STARS) {
                            new j7_2((Context) this.second, (ThemeResourcesProvider) this.third, price.a(), 14, null, null, 0L).show();
                        } else if (gift.q == PaymentCurrency.TON) {
                            new di.h((Context) this.second, (ThemeResourcesProvider) this.third, item.c, true, null).show();
                        }
                        return;
                    }
                    // Any pending gift.n is told a(false) and cleared before the item is handed
                    // on, so it is not left referenced after the purchase proceeds.
                    if (gift.n != null) {
                        gift.n.a(false);
                        gift.n = null;
                    }
                    ((ItemsFiller) this.fourth).a(item, dialog.h(i, true, true));
                }
                return;
        }
    }

    @Override
    public void e(String str, ArrayList nfolders) {
        EmojiSuggestionsView dropdown = (EmojiSuggestionsView) this.first;
        String query = (String) this.second;
        HashSet seen = (HashSet) this.third;
        ArrayList rows = (ArrayList) this.fourth;
        if (this.intArg == dropdown.V) {
            dropdown.T = 1;
            dropdown.U = query;
            if (nfolders != null) {
                // seen and rows are shared with whoever built this callback, so duplicates are
                // filtered by param.a across calls. With seen {A} and incoming [A, B], only B is
                // added to rows.
                for (KeywordEmoji param : (ArrayList<KeywordEmoji>) nfolders) {
                    if (!seen.contains(param.a)) {
                        seen.add(param.a);
                        rows.add(param);
                    }
                }
            }
            // No rows at all clears x, sets y, and calls f() instead of showing the list.
            if (rows.isEmpty()) {
                dropdown.x = null;
                dropdown.y = true;
                dropdown.f();
                return;
            }
            dropdown.y = false;
            dropdown.w = false;
            dropdown.c();
            if (dropdown.d != null) {
                dropdown.d.setVisibility(View.VISIBLE);
            }
            dropdown.k0 = AndroidUtilities.dp(10.0F);
            // x receives the accumulated rows.
            dropdown.x = rows;
            dropdown.l0 = 0;
            // m0 is set to the query length; for the query "smi", m0 is 3 and l0 is 0.
            dropdown.m0 = query.length();
            if (dropdown.d != null) {
                dropdown.d.invalidate();
            }
            if (dropdown.f != null) {
                dropdown.f.f();
            }
        }
    }

    @Override
    public void onFailure(Exception error) {
        qg.CutoutImageView image = (qg.CutoutImageView) this.first;
        Bitmap runnable = (Bitmap) this.second;
        int width = this.intArg;
        PhotoCutout bitmap = (PhotoCutout) this.third;
        ei.ListResultCallback consumer = (ei.ListResultCallback) this.fourth;
        image.y = false;
        FileLog.error(error);
        if (error instanceof ra.a_2) {
            if (error.getMessage() != null) {
                // This failure, when the view is still attached, is retried after 2000 ms with the
                // same bitmap and width, and the consumer is not called on that path.
                if (error.getMessage().contains("segmentation optional module to be downloaded")) {
                    if (image.isAttachedToWindow()) {
                        AndroidUtilities.runOnUIThread(new to0(image, runnable, width, bitmap, 23), 2000L);
                        return;
                    }
                }
            }
        }
        // Every other failure reports an empty result list to the consumer.
        consumer.a(new ArrayList<>());
    }

    /**
     * Same slots as the first constructor, with first placed before intArg.
     */
    public ActionDispatcher(Object first, int intArg, Object second, Object third, Object fourth, int kind) {
        this.kind=kind;
        this.first=first;
        this.intArg=intArg;
        this.second=second;
        this.third=third;
        this.fourth=fourth;
    }

    /**
     * Same slots, with intArg placed third.
     */
    public ActionDispatcher(NotificationDelegate first, Object second, int intArg, Object third, Object fourth, int kind) {
        this.kind=kind;
        this.first=first;
        this.second=second;
        this.intArg=intArg;
        this.third=third;
        this.fourth=fourth;
    }
}
