package app.community;

import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.c20;
import org.telegram.messenger.k1_2;
import org.telegram.messenger.ro;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Cells.c0_2;
import org.telegram.ui.Components.cc;
import org.telegram.ui.Components.n41;
import org.telegram.ui.Components.z31;

import app.ui.util.ContentHolder;
import app.ui.rows.RowViewFactory;

import ru.koddela.telegram.demo.R;

/**
 * callbackType picks the behaviour. Types 0 and 3 fill items with true and false. Type 1 reports
 * Bool request errors. Type 2 handles a fetched request list. Type 4 builds the main rows, and any
 * other value builds the requests rows.
 */
public final class CommunityRowsBuilder implements c20 {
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

                final ArrayList<z31> items_1 = (ArrayList<z31>) arg1;
                final n41 layoutManager_1 = (n41) arg2;

                fragment.fillItems(items_1, true);

                break;

            case 1:

                TLRPC.Bool response = (TLRPC.Bool) arg1;
                TLRPC.TL_error error = (TLRPC.TL_error) arg2;

                if (error != null) {
                    // A successful response is ignored. Only an error produces feedback.
                    c0_2.s((FrameLayout) fragment.b, fragment.T0, error, false);
                }

                break;

            case 2:

                var requests = (ArrayList) arg1;
                error = (TLRPC.TL_error) arg2;

                // Loading is cleared before branching, so the button recovers on both the error
                // path and the success path.
                fragment.actionButton.setLoading(false);

                if (error != null) {
                    c0_2.s((FrameLayout) fragment.b, fragment.T0, error, false);
                }
                else {

                    // A null list with no error leaves results and the page as they were.
                    if (requests != null) {

                        fragment.results = requests;
                        if (requests.isEmpty()) {
                            k1_2.o(null, R.string.NoMembersRequestsSelected,
                                    new cc((FrameLayout) fragment.b, fragment.T0),
                                    R.raw.info, 36
                            );
                        }
                        else {

                            fragment.resultsPage.listView.q3.O(false);
                            fragment.pager.switchToPage(2);
                        }
                    }
                }

                break;

            case 3:

                final ArrayList<z31> items_2 = (ArrayList<z31>) arg1;
                final n41 layoutManager_2 = (n41) arg2;

                fragment.fillItems(items_2, false);

                break;

            case 4:

                final ArrayList<z31> items = (ArrayList<z31>) arg1;
                final n41 layoutManager = (n41) arg2;

                // The header is the smaller of 176dp plus AndroidUtilities.m and a quarter of
                // AndroidUtilities.q.y. With q.y at 2000 the cap is 500, so a first term of 560
                // gives 500.
                int titleHeight = Math.min(AndroidUtilities.L(176f) + AndroidUtilities.m, (int) (AndroidUtilities.q.y * 0.250f));

                boolean previous = false;

                items.add(z31.E(99, titleHeight));
                items.add(z31.E(0, AndroidUtilities.L(56)));

                String title = LocaleController.M0(
                        R.string.Community, null
                );

                var m = new z31(39);
                // CommunityRowClickListener matches d == 101 to toggle this option and d == 100 to
                // open page 1. Keep those values in sync.
                m.d = 101;
                m.l = title;
                m.z = 0;
                m.L(fragment.optionEnabled);

                items.add(m);

                items.add(z31.B(2, LocaleController.M0(R.string.TypeHint, null)));

                // Exactly one loaded request is shown inline under a header. Any other positive
                // count gets a single summary row instead.
                if (fragment.requestsController.loaded && fragment.requestsController.totalCount == 1 && fragment.requestsController.requests != null && fragment.requestsController.requests.size() == 1) {

                    items.add(z31.t(3, LocaleController.M0(R.string.PendingRequests, null)));
                    fragment.requestsController.addItems(items);
                    items.add(z31.E(5, AndroidUtilities.L(14.33f)));
                }
                else if (fragment.requestsController.totalCount > 0) {

                    // When every request is new, the plain title is used. Otherwise a pluralised
                    // count is shown.
                    var text = fragment.requestsController.totalCount == fragment.requestsController.newCount ? LocaleController.M0(R.string.MemberRequests, null) : LocaleController.G(fragment.requestsController.totalCount, "CommunityPendingRequestsRow");

                    String inlineValue = null;

                    // The badge only appears when there are new requests.
                    if (fragment.requestsController.newCount > 0) {
                        inlineValue = Integer.toString(fragment.requestsController.newCount);
                    }

                    z31 row = z31.K(RowViewFactory.class);
                    row.d = 100;
                    row.k = R.drawable.filled_requests_24;
                    row.l = text;
                    row.n = inlineValue;
                    // two colors packed into one long
                    row.B = (long) -15497247 << 32 | -14899731 & 0xffffffffL;
                    row.q = true;
                    items.add(row);

                    items.add(z31.E(5, AndroidUtilities.L(14.33f)));
                }

                ContentHolder m2 = MessagesController.s1(fragment.a).x(fragment.communityId);

                var extra = (ArrayList<ro>) m2.extraList;
                var items_ = (ArrayList<ro>) m2.tertiaryList;
                var secondary = (ArrayList<ro>) m2.secondaryList;
                var primary = (ArrayList<ro>) m2.primaryList;

                // Sections always appear in this order. previous adds a 12dp spacer only between
                // non-empty sections, never before the first. All four lists are read without null
                // checks.
                if (!primary.isEmpty()) {

                    previous = true;
                    items.add(z31.t(21, LocaleController.M0(R.string.ChatsTitle, null)));
                    for (var contact : primary) items.add(PeerViewContent.create(contact, fragment));
                }

                if (!secondary.isEmpty()) {

                    if (previous) items.add(z31.E(22, AndroidUtilities.L(12f)));

                    previous = true;
                    items.add(z31.t(23, LocaleController.M0(R.string.Groups, null)));
                    for (var user : secondary) items.add(PeerViewContent.create(user, fragment));
                }

                if (!items_.isEmpty()) {

                    if (previous) items.add(z31.E(24, AndroidUtilities.L(12f)));

                    previous = true;
                    items.add(z31.t(25, LocaleController.M0(R.string.Channels, null)));
                    for (var channel : items_) items.add(PeerViewContent.create(channel, fragment));
                }

                if (!extra.isEmpty()) {

                    if (previous) items.add(z31.E(26, AndroidUtilities.L(12f)));

                    previous = true;
                    items.add(z31.t(27, LocaleController.M0(R.string.BotsTitle, null)));
                    for (var bot : extra) items.add(PeerViewContent.create(bot, fragment));
                }

                break;

            default:

                final ArrayList<z31> items__ = (ArrayList<z31>) arg1;
                final n41 lm = (n41) arg2;

                var requestsController = fragment.requestsController;

                items__.add(z31.E(99, (int) (AndroidUtilities.q.y * 0.35f)));
                items__.add(z31.E(0, AndroidUtilities.L(48)));

                // The first hint carries a link that runs CommunityNavigationTask type 2, which
                // opens community info and dismisses.
                if (ChatObject.w(2, fragment.chat)) {

                    var policyText = LocaleController.M0(R.string.MakeOnePublicHint, null);
                    var policySpan = AndroidUtilities.U2(policyText, new CommunityNavigationTask(fragment, 2));

                    items__.add(z31.B(1, AndroidUtilities.H2(policySpan, true)));
                }
                else {
                    items__.add(z31.B(1, LocaleController.M0(R.string.NoPendingRequests, null)));
                }

                items__.add(z31.j(2, fragment.infoView));

                items__.add(z31.t(3, LocaleController.G(requestsController.totalCount, "CommunityPendingRequestsSuggestedHeader")));

                requestsController.addItems(items__);

                break;
        }
    }
}
