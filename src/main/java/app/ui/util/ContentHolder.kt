/*
 * Keeps four untyped slots whose contents are fixed by the constructor used and by the kind
 * number, and each method assumes one particular layout of those slots. Kind 6 filters pending
 * events against two expiry maps and makes a cached weighted random pick. Kind 4 adapts an
 * ActionMode.Callback and reuses its wrapped actions and menus. Kind 5 runs a one-time load behind
 * a mutex, and kind 8 draws a row of chips. Calling a method on a holder whose slots hold other
 * types fails with ClassCastException.
 */
package app.ui.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.Typeface
import android.os.SystemClock
import android.util.Log
import android.util.Pair
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Random
import java.util.concurrent.Executor

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex

import org.telegram.messenger.LocaleController
import org.telegram.messenger.AndroidUtilities
import org.telegram.messenger.MessageObject
import org.telegram.messenger.UiHelper
import org.telegram.ui.ActionBar.BaseFragment
import org.telegram.ui.ActionBar.ThemeResourcesProvider
import org.telegram.ui.ActionBar.Theme
import org.telegram.ui.Cells.ActionCell
import org.telegram.ui.Cells.CellHolder
import org.telegram.ui.Cells.ChipsCell
import org.telegram.ui.Components.ActionCallback
import org.telegram.ui.Components.Chip
import org.telegram.ui.Components.ReactionPickerDelegate
import org.telegram.ui.Components.ReactionsContainer
import org.telegram.ui.Components.TextLayoutDrawable
import org.telegram.ui.ChatFragment
import org.telegram.ui.FragmentActionDelegate
import org.telegram.ui.FragmentDialogTask
import org.telegram.ui.FragmentTask
import org.telegram.ui.MessagePopupHost
import org.telegram.ui.ReactionPopupHost
import org.telegram.ui.SchedulerProvider

import dialogs.ChatListFragment

import reactions.ResultCallback

// Shared holder whose behaviour depends on kind; the four slots hold kind-specific state.
class ContentHolder(@JvmField val kind: Int, skipInit: Boolean) : ReactionPickerDelegate, FragmentActionDelegate,
    p5.b_2<Any> {
    /**
     * First slot: the expiry map of field b values for kind 6, the ActionMode.Callback for kind 4,
     * the ChipsCell for kind 8, the Mutex for kind 5, and a fragment or chat screen for the popup
     * and dialog callbacks.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second slot: the expiry map of field c values for kind 6, the Context for kind 4, the
     * CompletableDeferred for kind 5, and the char table for kind 1; hasWakeLockPermission also
     * caches its result here.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Third slot: the chip list for kind 8, the cached wrapped actions for kind 4, the pick cache
     * for kind 6, and a copy of the tables for kind 5; hasNetworkStatePermission caches its result
     * here.
     */
    @JvmField
    var items: Any? = null
    /**
     * Fourth slot: the Random for kind 6, the counter chip for kind 8, the menu map for kind 4,
     * and the tracker for kind 5.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Fills the slots with empty containers chosen by kind; kinds other than 6 and 7 get only an
     * ArrayDeque in the fourth slot.
     */
    constructor(kind: Int) : this(kind, false) {
        when (kind) {
            // Kind 6 needs both expiry maps, the pick cache and the Random before filterNew or
            // pickWeighted can be called.
            6 -> {
                val random = Random()
                items = HashMap<Any?, Any?>()
                extra = random
                primary = HashMap<Any?, Any?>()
                secondary = HashMap<Any?, Any?>()
            }
            7 -> {
                primary = ArrayList<Any?>()
                secondary = ArrayList<Any?>()
                items = ArrayList<Any?>()
                extra = ArrayList<Any?>()
            }
            else -> {
                // This branch also builds the kind 0 singleton returned by getInstance.
                primary = null
                secondary = null
                items = null
                extra = ArrayDeque<Any?>()
            }
        }
    }

    /**
     * Stores the arguments rotated by one slot: the first argument goes to extra and the rest go
     * to primary, secondary and items.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) : this(kind, false) {
        extra = first
        primary = second
        secondary = third
        items = fourth
    }

    /**
     * Stores the arguments in slot order; the skipOrder flag is not read and only tells this
     * overload apart from the rotated one.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, skipOrder: Boolean, kind: Int) : this(kind, false) {
        primary = first
        secondary = second
        items = third
        extra = fourth
    }

    /**
     * Kind 8 starts with empty lists and no counter chip, so drawChips builds the counter the
     * first time chips overflow.
     */
    constructor(cell: ChipsCell?) : this(8, false) {
        secondary = ArrayList<Any?>()
        items = ArrayList<Any?>()
        extra = null
        primary = cell
    }

    /**
     * Builds a char table with two slots per metadata entry, then adds each entry to the structure
     * in items over the range 0 to its length minus one.
     */
    constructor(typeface: Typeface?, metadataList: r1.b_2) : this(1, false) {
        extra = typeface
        primary = metadataList
        items = androidx.emoji2.text.r_2(1024)
        // The entry count is found through an indirection: the field offset plus the table base
        // gives a position, and the int stored there, added to that position, gives the vector
        // start, whose first int is the length; an offset of 0 means the field is absent and the
        // length is 0.
        val listOffset = metadataList.a(6)
        val listLength: Int
        if (listOffset != 0) {
            val position = listOffset + metadataList.a
            val vector = (metadataList.d as ByteBuffer).getInt(position) + position
            listLength = (metadataList.d as ByteBuffer).getInt(vector)
        } else {
            listLength = 0
        }
        // Two chars per entry leave room for a surrogate pair, so three entries need a six-char
        // array.
        secondary = CharArray(listLength * 2)
        // This reads the same field as listLength, so the loop visits exactly as many entries as
        // the array has pairs of slots.
        val countOffset = metadataList.a(6)
        val count: Int
        if (countOffset != 0) {
            val position = countOffset + metadataList.a
            val vector = (metadataList.d as ByteBuffer).getInt(position) + position
            count = (metadataList.d as ByteBuffer).getInt(vector)
        } else {
            count = 0
        }
        for (index in 0 until count) {
            val metadata = androidx.emoji2.text.n_2(this, index)
            val idTable = metadata.b()
            val idOffset = idTable.a(4)
            Character.toChars(
                if (idOffset != 0) (idTable.d as ByteBuffer).getInt(idOffset + idTable.a) else 0,
                secondary as CharArray,
                index * 2
            )
            val lengthTable = metadata.b()
            val lengthOffset = lengthTable.a(16)
            val codepointLength: Int
            if (lengthOffset != 0) {
                val position = lengthOffset + lengthTable.a
                val vector = (lengthTable.d as ByteBuffer).getInt(position) + position
                codepointLength = (lengthTable.d as ByteBuffer).getInt(vector)
            } else {
                codepointLength = 0
            }
            // An entry with no code points is rejected, which stops the whole constructor with
            // IllegalArgumentException.
            if (codepointLength <= 0) {
                throw IllegalArgumentException("invalid metadata codepoint length")
            }
            val root = items as androidx.emoji2.text.r_2
            val endTable = metadata.b()
            val endOffset = endTable.a(16)
            val endLength: Int
            if (endOffset != 0) {
                val position = endOffset + endTable.a
                val vector = (endTable.d as ByteBuffer).getInt(position) + position
                endLength = (endTable.d as ByteBuffer).getInt(vector)
            } else {
                endLength = 0
            }
            // The length is read again from the same field as codepointLength, so the last index
            // passed here is always at least 0.
            root.a(metadata, 0, endLength - 1)
        }
    }

    /**
     * Kind 4 wraps an ActionMode.Callback; items caches wrapped actions and extra maps each
     * original Menu to its wrapper.
     */
    constructor(context: Context?, callback: ActionMode.Callback?) : this(4, false) {
        secondary = context
        primary = callback
        items = ArrayList<Any?>()
        extra = a0.l_2<Menu, Menu>(0)
    }

    /**
     * A null entries argument stores g9.s1_2.e in primary instead of a value computed from the
     * entries.
     */
    constructor(entries: g9.s1_2?, first: h2.j_2?, second: p4.q_2?, third: h2.j_2?) : this(3, false) {
        primary = if (entries != null) g9.i0_2.q(entries) else g9.s1_2.e
        secondary = first
        items = second
        extra = third
    }

    /**
     * Kind 5 starts unloaded: the deferred is incomplete until ensureLoaded has run loadAsync
     * once. toList stores a copy, so later changes to the caller's list are not seen.
     */
    constructor(tracker: l1.c0_2?, tables: List<*>) : this(5, false) {
        extra = tracker
        primary = Mutex()
        secondary = CompletableDeferred<Unit>()
        items = tables.toList()
    }

    companion object {
        @JvmField
        var instance: ContentHolder? = null

        /**
         * Lazily creates one kind 0 holder under the class lock, so concurrent first calls share
         * the same instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): ContentHolder {
            var local = instance
            if (local == null) {
                local = ContentHolder(0)
                instance = local
            }
            return local
        }

        /**
         * Deletes every entry whose Long value is at or before now, so with now = 1000 an entry
         * holding 1000 is removed while one holding 1001 stays.
         */
        @JvmStatic
        fun removeExpired(now: Long, store: HashMap<Any?, Any?>) {
            val expired = ArrayList<Any?>()
            for (entry in store.entries) {
                val expiresAt = entry.value as Long
                if (expiresAt <= now) {
                    expired.add(entry.key)
                }
            }
            // Keys are collected first and removed afterwards, because removing entries from a
            // HashMap while iterating over it throws ConcurrentModificationException.
            for (i in expired.indices) {
                store.remove(expired[i])
            }
        }
    }

    private fun onIdle() {

    }

    private fun onStop() {

    }

    /**
     * Uses the elapsed-realtime clock, so the expiry values in both maps must be on that same
     * clock.
     */
    fun filterNew(pending: List<*>): ArrayList<Any?> {
        val now = SystemClock.elapsedRealtime()
        @Suppress("UNCHECKED_CAST")
        val reportedInstanceIds = primary as HashMap<Any?, Any?>
        // Both maps are pruned before the lookups, so an expired event no longer blocks a pending
        // one.
        removeExpired(now, reportedInstanceIds)
        @Suppress("UNCHECKED_CAST")
        val reportedTriggered = secondary as HashMap<Any?, Any?>
        removeExpired(now, reportedTriggered)
        val filtered = ArrayList<Any?>()
        for (i in pending.indices) {
            val event = pending[i] as o2.b_2
            // An event is kept only if neither its b value nor its c value is still recorded; the
            // input order is preserved.
            if (!reportedInstanceIds.containsKey(event.b) && !reportedTriggered.containsKey(event.c)) {
                filtered.add(event)
            }
        }
        return filtered
    }

    suspend fun loadAsync() {
        val ref = extra as l1.c0_2
        // A null or empty table list takes the second branch, and the result of either branch is
        // handed to the tracker's n.b0.
        val tables = items as List<*>?
        val current: l1.c_2 = if (tables != null && !tables.isEmpty()) {
            ref.f().b(l1.k_2(ref, this, null))
        } else {
            l1.c0_2.e(ref, false)
        }
        (extra as l1.c0_2).n.b0(current)
    }

    /**
     * Expects the 6-argument layout: fragment, Context, ThemeResourcesProvider and ActionCallback,
     * in slot order.
     */
    override fun scheduleUpdate() {
        val parentActivity = primary as BaseFragment
        val themeDelegate = secondary as Context
        val resourcesDelegate = items as ThemeResourcesProvider
        val onStartedOverride = extra as ActionCallback
        // The dialog task is posted to the UI thread with a 200 ms delay instead of running
        // immediately.
        AndroidUtilities.runOnUIThread(
            FragmentDialogTask(parentActivity, themeDelegate, resourcesDelegate, onStartedOverride, 2),
            200L
        )
    }

    /**
     * Draws the chips side by side in a strip dp(14.66) tall, mirrored for RTL layouts, and
     * replaces the chips that do not fit with one "+N" counter chip.
     */
    fun drawChips(canvas: Canvas, width: Int) {
        val chips = items as ArrayList<*>
        canvas.clipRect(0, 0, width, AndroidUtilities.dp(14.66f))
        val rect = AndroidUtilities.rectTmp
        val widthF = width.toFloat()
        rect.set(0.0f, 0.0f, widthF, AndroidUtilities.dp(14.66f).toFloat())
        // The off-screen layer opened here is closed by canvas.restore at the end of the method.
        canvas.saveLayerAlpha(rect, 255, 31)
        // In RTL the origin moves to the right edge and each chip then steps left by its own width
        // before it is drawn.
        if (LocaleController.isRTL) {
            canvas.translate(widthF, 0.0f)
        }
        // dp(25) of the width is held back from the chips before any are placed.
        var remaining = width - AndroidUtilities.dp(25.0f)
        var index = 0
        while (index < chips.size) {
            val chip = chips[index] as Chip
            // The first chip for which consumeWidth returns a negative value ends the loop, and
            // index then counts the chips that were drawn.
            remaining = UiHelper.consumeWidth(4.0f, chip.width, remaining)
            if (remaining < 0) {
                break
            }
            if (LocaleController.isRTL) {
                canvas.translate(-chip.width.toFloat(), 0.0f)
                chip.draw(canvas)
                canvas.translate(-AndroidUtilities.dp(4.0f).toFloat(), 0.0f)
            } else {
                chip.draw(canvas)
                val chipWidth = chip.width
                canvas.translate((AndroidUtilities.dp(4.0f) + chipWidth).toFloat(), 0.0f)
            }
            index++
        }
        if (index < chips.size) {
            // Chips that did not fit are shown as a single "+N" counter chip.
            val hidden = chips.size - index
            // The cached counter chip is rebuilt only when its count differs from the hidden
            // count; with 5 chips of which 3 fit, it shows "+2".
            val counter = extra as Chip?
            if (counter == null || counter.count != hidden) {
                val parent = primary as ChipsCell?
                val chip = Chip()
                chip.count = hidden
                val label = "+$hidden"
                val text = TextLayoutDrawable(label, 10.0f, AndroidUtilities.getBoldTypeface())
                text.setParentView(parent)
                chip.text = text
                val padding = AndroidUtilities.dp(9.32f)
                val chipText = chip.text
                // The counter chip is dp(9.32) wider than its text, giving horizontal padding
                // around the label.
                chip.width = padding + chipText.currentWidth.toInt()
                chipText.refresh()
                chip.colorKey = Theme.counterColorKey
                val colorKey = chip.colorKey
                chip.isCounter = true
                chip.color = Theme.getColor(null, colorKey, false)
                extra = chip
            }
            // The counter chip is placed with the same stepping as the regular chips, so it sits
            // right after the last visible one.
            if (LocaleController.isRTL) {
                canvas.translate(-(extra as Chip).width.toFloat(), 0.0f)
                (extra as Chip).draw(canvas)
                canvas.translate(-AndroidUtilities.dp(4.0f).toFloat(), 0.0f)
            } else {
                (extra as Chip).draw(canvas)
                val chipWidth = (extra as Chip).width
                canvas.translate((AndroidUtilities.dp(4.0f) + chipWidth).toFloat(), 0.0f)
            }
        }
        canvas.restore()
    }

    /**
     * Posts a FragmentTask to the UI thread with a 200 ms delay, using the fragment in primary and
     * the callback in extra.
     */
    override fun release() {
        val activity = primary as BaseFragment
        val callback = extra as ActionCallback
        AndroidUtilities.runOnUIThread(FragmentTask(29, activity, callback), 200L)
    }

    /**
     * Calls get_2 on each of the four slots and passes the results, cast to their types, to
     * si.f_2.
     */
    override fun get_2(): Any {
        val executor = (primary as lc.a_2<*>).get_2() as Executor
        val store = (secondary as lc.a_2<*>).get_2() as u5.d
        val scheduler = (items as SchedulerProvider).get_2() as SchedulerProvider
        val guard = (extra as lc.a_2<*>).get_2() as v5.c_2
        return si.f_2(executor, store, scheduler, guard)
    }

    /**
     * Works out the screen point to animate from, reports the reaction to the chat, then closes
     * the popup host held in extra.
     */
    override fun showPopup(view: View, builder: ResultCallback?, locked: Boolean, persist: Boolean) {
        val chat = primary as ChatFragment
        // The cell is looked up by the id of the message stored in secondary.
        val cell = chat.findCell((secondary as MessageObject).getId(), true)
        var x = 0.0f
        val y: Float
        // CellHolder and ActionCell take the centre of the found rectangle plus the session
        // origin; with origin (10, 20) and a rectangle at left 5, top 6, width 40, height 10, the
        // point is (35, 31).
        if (cell is CellHolder) {
            val base = cell.session
            val originCoordinates = base.find(builder)
            if (originCoordinates == null) {
                y = 0.0f
            } else {
                x = base.originX + originCoordinates.left + originCoordinates.width / 2.0f
                y = base.originY + originCoordinates.top + originCoordinates.height / 2.0f
            }
        } else if (cell is ActionCell) {
            val base = cell.session
            val originCoordinates = base.find(builder)
            if (originCoordinates != null) {
                x = base.originX + originCoordinates.left + originCoordinates.width / 2.0f
                y = base.originY + originCoordinates.top + originCoordinates.height / 2.0f
            } else {
                y = 0.0f
            }
        } else {
            // If the cell is of another type, or no rectangle is found, the point falls back to
            // (0, 0).
            y = 0.0f
        }
        // A forced result always locks, whatever value was passed in for locked.
        val forceLocked = if (builder != null && builder.forced) true else locked
        chat.onReactionSelected(
            cell,
            secondary as MessageObject,
            items as ReactionsContainer?,
            view,
            x,
            y,
            builder,
            false,
            forceLocked,
            persist,
            false
        )
        // Kind 9 keeps a MessagePopupHost in extra, and every other kind a ReactionPopupHost; both
        // are closed the same way.
        when (kind) {
            9 -> (extra as MessagePopupHost).close(false)
            else -> (extra as ReactionPopupHost).close(false)
        }
    }

    /**
     * Both branches return true, so the answer does not depend on kind; canDismiss and canSwipe
     * likewise always return false.
     */
    override fun isEnabled(): Boolean {
        return when (kind) {
            9 -> true
            else -> true
        }
    }

    override fun showHelpDialog() {
        val activity = primary as BaseFragment
        activity.showDialog(ChatListFragment(3, activity, true))
    }

    /**
     * Returns the cached wrapper whose b is the same object as mode, comparing by identity, and
     * otherwise creates one with the Context in secondary and caches it.
     */
    fun getOrCreateItem(mode: k.a_2?): k.e {
        @Suppress("UNCHECKED_CAST")
        val fastCache = items as ArrayList<k.e?>
        val cachedCount = fastCache.size
        for (i in 0 until cachedCount) {
            val element = fastCache[i]
            if (element != null && element.b === mode) {
                return element
            }
        }
        val newAction = k.e(secondary as Context?, mode)
        fastCache.add(newAction)
        return newAction
    }

    /**
     * Checks the permission once and stores the Boolean in items; 0 is
     * PackageManager.PERMISSION_GRANTED, and the debug message is logged only when the permission
     * is missing and debug logging is on for that tag.
     */
    fun hasNetworkStatePermission(context: Context): Boolean {
        if ((items as Boolean?) == null) {
            items = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0
        }
        if (!(items as Boolean) && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return items as Boolean
    }

    override fun canDismiss(): Boolean {
        return when (kind) {
            9 -> false
            else -> false
        }
    }

    override fun drawSeparator(
        canvas: Canvas,
        rect: RectF,
        radius: Float,
        offsetX: Float,
        offsetY: Float,
        alpha: Int,
        inWindow: Boolean
    ) {

    }

    /**
     * Same lazy check and log as the network state check, but for WAKE_LOCK, with the result
     * cached in secondary.
     */
    fun hasWakeLockPermission(context: Context): Boolean {
        if ((secondary as Boolean?) == null) {
            secondary = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0
        }
        if (!(secondary as Boolean) && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return secondary as Boolean
    }

    override fun prepare() {

    }

    override fun canSwipe(): Boolean {
        return when (kind) {
            9 -> false
            else -> false
        }
    }

    /**
     * Valid only when items holds an ArrayList, as it does for kinds 4, 7 and 8.
     */
    fun hasNoItems(): Boolean {
        return (items as ArrayList<*>).isEmpty()
    }

    /**
     * The item is wrapped with the stored Context and must be an l0.a_2, otherwise the cast fails
     * before the callback is reached.
     */
    fun onMenuItemClicked(mode: k.a_2?, item: MenuItem): Boolean {
        val presenter = primary as ActionMode.Callback
        return presenter.onActionItemClicked(getOrCreateItem(mode), l.r_2(secondary as Context?, item as l0.a_2))
    }

    /**
     * Kind 14 reports the string of the object in extra, and every other kind uses the default
     * Object text.
     */
    override fun toString(): String {
        return when (kind) {
            14 -> (extra as p1.d).toString()
            else -> super.toString()
        }
    }

    /**
     * Gives the inner callback the cached action wrapper and one wrapped menu per original menu,
     * so repeated calls with the same menu reuse the same wrapper.
     */
    fun createActionMode(mode: k.a_2?, menu: Menu): Boolean {
        val inner = primary as ActionMode.Callback
        val action = getOrCreateItem(mode)
        @Suppress("UNCHECKED_CAST")
        val menus = extra as a0.l_2<Menu, Menu>
        var wrapped = menus.get(menu) as Menu?
        if (wrapped == null) {
            // The menu must be an l.k_2 to be wrapped; the wrapper is stored before use, so later
            // calls find it.
            wrapped = l.a0_2(secondary as Context?, menu as l.k_2)
            menus.put(menu, wrapped)
        }
        return inner.onCreateActionMode(action, wrapped)
    }

    /**
     * Runs loadAsync at most once per successful completion: a lock-free check handles the common
     * already-loaded case, and a second check under the mutex stops a waiting caller from loading
     * again.
     */
    suspend fun ensureLoaded() {
        @Suppress("UNCHECKED_CAST")
        if ((secondary as CompletableDeferred<Unit>).isCompleted) {
            return
        }
        val mutex = primary as Mutex
        mutex.lock(null)
        try {
            @Suppress("UNCHECKED_CAST")
            val loaded = secondary as CompletableDeferred<Unit>
            // If loadAsync throws, the deferred is left incomplete and the mutex is still
            // released, so the next call tries the load again.
            if (!loaded.isCompleted) {
                loadAsync()
                loaded.complete(Unit)
            }
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * Filters the candidates, sorts them, and makes a weighted random pick among those whose c
     * equals the c of the first sorted candidate; the pick is cached per group of ties.
     */
    fun pickWeighted(candidates: List<*>): o2.b_2? {
        @Suppress("UNCHECKED_CAST")
        val groupedLookupCache = items as HashMap<Any?, Any?>

        val orderedCandidates = filterNew(candidates)

        // With fewer than two surviving candidates, sorting and the random draw are skipped.
        if (orderedCandidates.size < 2) {
            return g9.o_2.l(orderedCandidates, null) as o2.b_2?
        }

        @Suppress("UNCHECKED_CAST")
        Collections.sort(orderedCandidates, a3.v(22) as Comparator<Any?>)

        // Only candidates whose field c equals this value take part in the draw.
        val topPriority = (orderedCandidates[0] as o2.b_2).c

        val lookupKey = ArrayList<Any?>()

        // The loop stops at the first candidate with a different c; if only the first candidate
        // matched, it wins outright and nothing is cached.
        for (i in orderedCandidates.indices) {
            val proposal = orderedCandidates[i] as o2.b_2
            if (topPriority == proposal.c) {
                lookupKey.add(Pair(proposal.b, Integer.valueOf(proposal.d)))
            } else {
                if (lookupKey.size == 1) {
                    return orderedCandidates[0] as o2.b_2
                }
                break
            }
        }
        // The key is the list of (b, d) pairs of the tied candidates; ArrayList and Pair compare
        // by content, so the same tie group always returns the same earlier pick.
        val cached = groupedLookupCache[lookupKey] as o2.b_2?
        if (cached != null) {
            return cached
        }

        val topTiedCandidates = orderedCandidates.subList(0, lookupKey.size)

        var lotterySum = 0
        for (i in topTiedCandidates.indices) {
            val p = topTiedCandidates[i] as o2.b_2
            lotterySum += p.d
        }

        // nextInt throws IllegalArgumentException unless the weights add up to more than zero;
        // with weights 2, 3 and 5 the target is in 0 to 9, so 0–1 picks the first, 2–4 the second
        // and 5–9 the third.
        val target = (extra as Random).nextInt(lotterySum)

        var current = 0
        var pick: o2.b_2? = null
        var i = 0
        while (i < topTiedCandidates.size) {
            val p = topTiedCandidates[i] as o2.b_2
            current += p.d
            if (target < current) {
                pick = p
                break
            }
            i++
        }
        // If no candidate is chosen, for example because some weights are negative, the pick comes
        // from g9.o_2.m over the tied candidates instead.
        if (pick == null) {
            pick = g9.o_2.m(topTiedCandidates) as o2.b_2
        }

        // The pick is stored under its tie group, so the random draw happens only once for each
        // distinct set of tied candidates.
        groupedLookupCache[lookupKey] = pick
        return pick
    }

    private fun drawFrame(
        canvas: Canvas,
        rect: RectF,
        radius: Float,
        offsetX: Float,
        offsetY: Float,
        alpha: Int,
        inWindow: Boolean
    ) {

    }

    private fun drawOverlay(
        canvas: Canvas,
        rect: RectF,
        radius: Float,
        offsetX: Float,
        offsetY: Float,
        alpha: Int,
        inWindow: Boolean
    ) {

    }
}
