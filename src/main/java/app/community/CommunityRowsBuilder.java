/*
 * Fills the item lists of a CommunityDialog's pages and handles two server responses, with
 * callbackType choosing the behaviour. Types 0 and 3 delegate to fillItems. Type 4 builds a page
 * from the community switch, the pending-requests entry and four grouped peer lists. The default
 * builds a page ending in the requests controller's items. Type 1 reports an error from a Bool
 * response. Type 2 stores a loaded request list, then either moves the pager to page 2 or shows a
 * bulletin when the list is empty.
 */
package app.community;

import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.ItemsFiller;
import org.telegram.messenger.ContextUtils;
import org.telegram.messenger.UserOrChat;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Cells.c0_2;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.ListLayoutManager;
import org.telegram.ui.Components.ListItem;

import app.ui.util.ContentHolder;
import app.ui.rows.RowViewFactory;

import ru.koddela.telegram.demo.R;

public final class CommunityRowsBuilder implements ItemsFiller {
    public final int callbackType;
    public final CommunityDialog fragment;

    public CommunityRowsBuilder(CommunityDialog t, int type) {
        callbackType = type;
        fragment = t;
    }

    @Override
    public void a(Object arg1, Object arg2) {
        switch (callbackType) {
            case 0:

                final ArrayList<ListItem> items_1 = (ArrayList<ListItem>) arg1;
                final ListLayoutManager layoutManager_1 = (ListLayoutManager) arg2;

                // Types 0 and 3 differ only in the flag passed to fillItems.
                fragment.fillItems(items_1, true);

                break;

            case 1:

                TLRPC.Bool response = (TLRPC.Bool) arg1;
                TLRPC.TL_error error = (TLRPC.TL_error) arg2;

                // Only failures are reported; a successful response is ignored.
                if (error != null) {
                    c0_2.s(fragment.containerView, fragment.resourcesProvider, error, false);
                }

                break;

            case 2:

                var requests = (ArrayList) arg1;
                error = (TLRPC.TL_error) arg2;

                // The action button's loading state ends before any result handling, on both
                // success and error.
                fragment.actionButton.setLoading(false);

                if (error != null) {
                    c0_2.s(fragment.containerView, fragment.resourcesProvider, error, false);
                }
                else {

                    // A null list with no error changes nothing more. An empty list still replaces
                    // results and shows the NoMembersRequestsSelected bulletin without changing
                    // page.
                    if (requests != null) {

                        fragment.results = requests;
                        if (requests.isEmpty()) {
                            ContextUtils.showBulletin(null, R.string.NoMembersRequestsSelected,
                                    new AlertHelper(fragment.containerView, fragment.resourcesProvider),
                                    R.raw.info, 36
                            );
                        }
                        else {

                            fragment.thirdPage.recycler.adapter.update(false);
                            fragment.pager.switchToPage(2);
                        }
                    }
                }

                break;

            case 3:

                final ArrayList<ListItem> items_2 = (ArrayList<ListItem>) arg1;
                final ListLayoutManager layoutManager_2 = (ListLayoutManager) arg2;

                fragment.fillItems(items_2, false);

                break;

            case 4:

                final ArrayList<ListItem> items = (ArrayList<ListItem>) arg1;
                final ListLayoutManager layoutManager = (ListLayoutManager) arg2;

                // The top spacer is the smaller of 176dp plus the status bar and a quarter of the
                // screen height. At density 3, with a 72px status bar and a 2000px screen, that is
                // min(600, 500) = 500px.
                int titleHeight = Math.min(AndroidUtilities.dp(176f) + AndroidUtilities.statusBarHeight, (int) (AndroidUtilities.displaySize.y * 0.250f));

                // Records whether a peer group has already been added, so a 12dp separator goes
                // only between groups and never before the first one.
                boolean previous = false;

                items.add(ListItem.asShadow(99, titleHeight));
                items.add(ListItem.asShadow(0, AndroidUtilities.dp(56)));

                String title = LocaleController.getString(
                        R.string.Community, null
                );

                // Id 101 and the checked state link this switch row to CommunityRowClickListener,
                // which flips optionEnabled when the row is tapped.
                var m = new ListItem(39);
                m.id = 101;
                m.text = title;
                m.intValue = 0;
                m.setChecked(fragment.optionEnabled);

                items.add(m);

                items.add(ListItem.asFooter(2, LocaleController.getString(R.string.TypeHint, null)));

                // Exactly one loaded request is shown inline under a header. Any other positive
                // total gets a single summary row with id 100, which the tap handler turns into a
                // jump to page 1. A total of zero adds neither.
                if (fragment.requestsController.loaded && fragment.requestsController.totalCount == 1 && fragment.requestsController.requests != null && fragment.requestsController.requests.size() == 1) {

                    items.add(ListItem.asHeader(3, LocaleController.getString(R.string.PendingRequests, null)));
                    fragment.requestsController.addItems(items);
                    items.add(ListItem.asShadow(5, AndroidUtilities.dp(14.33f)));
                }
                else if (fragment.requestsController.totalCount > 0) {

                    // The title is MemberRequests when every pending request is new, otherwise the
                    // plural count. The value shows newCount only when it is above 0. With total 5
                    // and new 2, the row shows the plural form for 5 with value "2". With total 3
                    // and new 3, it shows MemberRequests with "3".
                    var text = fragment.requestsController.totalCount == fragment.requestsController.newCount ? LocaleController.getString(R.string.MemberRequests, null) : LocaleController.formatPluralString(fragment.requestsController.totalCount, "CommunityPendingRequestsRow");

                    String inlineValue = null;

                    if (fragment.requestsController.newCount > 0) {
                        inlineValue = Integer.toString(fragment.requestsController.newCount);
                    }

                    ListItem row = ListItem.of(RowViewFactory.class);
                    row.id = 100;
                    row.iconResId = R.drawable.filled_requests_24;
                    row.text = text;
                    row.value = inlineValue;
                    // two colors packed into one long
                    row.longValue = (long) -15497247 << 32 | -14899731 & 0xffffffffL;
                    row.accent = true;
                    items.add(row);

                    items.add(ListItem.asShadow(5, AndroidUtilities.dp(14.33f)));
                }

                // All four lists must be non-null, since each is read with isEmpty directly.
                // Groups appear in the order chats, groups, channels, bots, with header ids 21,
                // 23, 25, 27 and separator ids 22, 24, 26. Example: if only groups and bots are
                // present, Groups gets no separator before it and one separator comes before Bots.
                ContentHolder m2 = AccountManager.getInstance(fragment.currentAccount).x(fragment.communityId);

                var extra = (ArrayList<UserOrChat>) m2.extra;
                var items_ = (ArrayList<UserOrChat>) m2.items;
                var secondary = (ArrayList<UserOrChat>) m2.secondary;
                var primary = (ArrayList<UserOrChat>) m2.primary;

                if (!primary.isEmpty()) {

                    previous = true;
                    items.add(ListItem.asHeader(21, LocaleController.getString(R.string.ChatsTitle, null)));
                    for (var contact : primary) items.add(DialogListItemType.create(contact, fragment));
                }

                if (!secondary.isEmpty()) {

                    if (previous) items.add(ListItem.asShadow(22, AndroidUtilities.dp(12f)));

                    previous = true;
                    items.add(ListItem.asHeader(23, LocaleController.getString(R.string.Groups, null)));
                    for (var user : secondary) items.add(DialogListItemType.create(user, fragment));
                }

                if (!items_.isEmpty()) {

                    if (previous) items.add(ListItem.asShadow(24, AndroidUtilities.dp(12f)));

                    previous = true;
                    items.add(ListItem.asHeader(25, LocaleController.getString(R.string.Channels, null)));
                    for (var channel : items_) items.add(DialogListItemType.create(channel, fragment));
                }

                if (!extra.isEmpty()) {

                    if (previous) items.add(ListItem.asShadow(26, AndroidUtilities.dp(12f)));

                    previous = true;
                    items.add(ListItem.asHeader(27, LocaleController.getString(R.string.BotsTitle, null)));
                    for (var bot : extra) items.add(DialogListItemType.create(bot, fragment));
                }

                break;

            default:

                final ArrayList<ListItem> items__ = (ArrayList<ListItem>) arg1;
                final ListLayoutManager lm = (ListLayoutManager) arg2;

                var requestsController = fragment.requestsController;

                // This page opens with a spacer of 35 percent of the screen height followed by a
                // 48dp shadow.
                items__.add(ListItem.asShadow(99, (int) (AndroidUtilities.displaySize.y * 0.35f)));
                items__.add(ListItem.asShadow(0, AndroidUtilities.dp(48)));

                // When canUserDoAdminAction(2) passes for the dialog's chat, the footer is
                // MakeOnePublicHint with a link that runs CommunityNavigationTask type 2. That
                // task opens the community info screen and dismisses the dialog. Otherwise the
                // footer is the plain NoPendingRequests text.
                if (ChatObject.canUserDoAdminAction(2, fragment.chat)) {

                    var policyText = LocaleController.getString(R.string.MakeOnePublicHint, null);
                    var policySpan = AndroidUtilities.replaceLink(policyText, new CommunityNavigationTask(fragment, 2));

                    items__.add(ListItem.asFooter(1, AndroidUtilities.H2(policySpan, true)));
                }
                else {
                    items__.add(ListItem.asFooter(1, LocaleController.getString(R.string.NoPendingRequests, null)));
                }

                // The dialog's infoView is inserted as a custom row before the header with the
                // plural pending count. The controller's request rows follow that header.
                items__.add(ListItem.asCustom(2, fragment.infoView));

                items__.add(ListItem.asHeader(3, LocaleController.formatPluralString(requestsController.totalCount, "CommunityPendingRequestsSuggestedHeader")));

                requestsController.addItems(items__);

                break;
        }
    }
}
