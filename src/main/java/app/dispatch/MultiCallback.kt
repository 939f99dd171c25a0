/*
 * Serves as one adapter behind several listener interfaces: each instance holds an owner, four
 * untyped values and a mode, and whichever callback it is registered for casts those slots to the
 * types that callback needs. The draw, update and reaction callbacks ignore mode, while onClick
 * and run branch on it to choose a task. A slot of the wrong type for the callback in use fails
 * with ClassCastException at the cast. Asynchronous work is handed to the service's runAsync
 * together with an error forwarder built on the same callback, so success and failure both go back
 * to that one receiver.
 */
package app.dispatch

import android.content.ContentResolver
import android.graphics.Canvas
import android.graphics.RectF
import android.net.Uri
import android.os.CancellationSignal
import android.util.Base64
import android.util.Log
import app.io.UriSource
import app.panels.ItemPanel
import app.reactions.VisibleReaction
import app.stories.StoriesViewHolder
import app.ui2.PrivateServiceClient as ApiClient
import app.ui2.DeviceLoginTask as ApprovalTask
import app.ui2.FailureRelay as ErrorForwarder
import app.ui2.ResultConsumer
import app.ui2.BranchConsumer as ScreenCallback
import app.ui2.SecretChatFragment as SecureChatScreen
import app.ui2.ThrowingRunnable
import app.ui2.ChatTask as UploadTask
import app.ui2.ContactSessionManager as VaultService
import app.ui2.ContactSessionManager as VaultServiceImpl
import com.google.android.gms.tasks.OnFailureListener
import org.json.JSONException
import org.json.JSONObject
import org.telegram.messenger.EmojiSuggestion
import org.telegram.messenger.ReactionsCollector
import org.telegram.messenger.ResultReceiver
import org.telegram.tgnet.TLRPC
import org.telegram.ui.ActionBar.AlertDialog as ActionDialog
import org.telegram.ui.ActionBar.AlertDialog.OnButtonClickListener as DialogButtonListener
import org.telegram.ui.ActionBar.SettingsController
import org.telegram.ui.ActionBar.SettingsEntry
import org.telegram.ui.Components.ItemBinder
import org.telegram.ui.Components.UpdatableItem
import org.telegram.ui.Components.UpdateListener
import org.telegram.ui.ProfileStoriesOverlay
import org.telegram.ui.ReactionsActivity
import org.telegram.ui.Stories.ProfileStoriesView
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.Executor
import java.util.function.Consumer

/**
 * The meaning of owner and value1 to value4 depends entirely on which interface method is invoked
 * and on mode, so callers must fill the slots in the order that method casts them.
 */
class MultiCallback(
    val owner: Any?,
    val value1: Any?,
    val value2: Any?,
    val value3: Any?,
    val value4: Any?,
    val mode: Int
) :
    ProgressDrawer, OnFailureListener, DialogButtonListener, ThrowingRunnable, UpdateListener, ReactionsCollector {
        /**
         * The second rect goes into value2 and the first circle into value3, swapped against the
         * parameter order, because draw reads the rects from value1 and value2 and the circles
         * from value3 and value4; mode is 0.
         */
        constructor(b: StoriesViewHolder?, rectF: RectF?, f: StoryCircle?, rectF2: RectF?, f2: StoryCircle?) : this(
            b,
            rectF,
            rectF2,
            f,
            f2,
            0
        )

        // Lays both circles out relative to the given rect, draws them and then restores their bounds.
        override fun draw(progress: Float, canvas: Canvas, rect: RectF, flag: Boolean) {
            val holder: StoriesViewHolder = owner as StoriesViewHolder
            val fromRect: RectF = value1 as RectF
            val fromCircle: StoryCircle = value3 as StoryCircle
            val toRect: RectF = value2 as RectF
            val toCircle: StoryCircle = value4 as StoryCircle
            // The two rects act as scratch storage for the circles' current bounds, which are
            // restored at the end of draw.
            val fromBounds: RectF = fromCircle.rect
            fromRect.set(fromBounds)
            val toBounds: RectF = toCircle.rect
            toRect.set(toBounds)
            // The first circle takes the target rect directly, and the second circle is placed
            // relative to it.
            fromBounds.set(rect)
            try {
                // For example, a target 100 wide over a saved first circle 50 wide gives scale 2,
                // which also sizes the second circle.
                val scale = rect.width() / fromRect.width()
                // Worked example: at progress 0.5 the factor is 0.5 * 2 + 2 = 3, so with saved
                // centers 100 and 60 the second circle's center sits 3 * 40 = 120 left of the
                // target center; at progress 1 the factor drops to the scale alone.
                val centerX = rect.centerX() - ((1.0f - progress) * 2.0f + scale) * (fromRect.centerX() - toRect.centerX())
                val centerY = rect.centerY()
                val halfWidth = toRect.width() / 2.0f * scale
                val halfHeight = toRect.height() / 2.0f * scale
                toBounds.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight)
            } catch (ignored: Exception) {
            }
            // The holder's view must be a ProfileStoriesOverlay, since the cast happens before
            // drawing.
            val view: ProfileStoriesView = holder.view as ProfileStoriesOverlay
            view.drawCircles(canvas, fromCircle, toCircle)
            // Putting the saved bounds back keeps the temporary layout limited to this single
            // frame.
            fromBounds.set(fromRect)
            toBounds.set(toRect)
        }

        override fun onUpdate(item: UpdatableItem?, i: Int) {
            // The arguments are ignored; the panel is rebound with the four stored items on every
            // update.
            ItemBinder.bind(
                owner as ItemPanel?,
                value1 as UpdatableItem?,
                value2 as UpdatableItem?,
                value3 as UpdatableItem?,
                value4 as UpdatableItem?
            )
        }

        override fun onClick(resourceDescriptor: ActionDialog?, resourcePosition: Int) {
            // Mode 2 encrypts and uploads an attachment from a content URI, and any other mode
            // confirms a settings entry.
            when (mode) {
                2 -> {
                    val screen: SecureChatScreen = owner as SecureChatScreen
                    val resolver: ContentResolver? = value1 as ContentResolver?
                    val uri: Uri? = value2 as Uri?
                    val str: String? = value3 as String?
                    val str2: String? = value4 as String?
                    screen.isDecrypting = true
                    screen.updateControls()
                    screen.showStatus("Шифруем и отправляем вложение…")
                    val service: VaultService = screen.chatStore
                    val id: UUID = screen.chatInfo.id
                    val source: UriSource = UriSource(2, resolver, uri)
                    // The screen callback is shared by the upload task and the error forwarder, so
                    // either outcome reaches the same screen.
                    val callback: ScreenCallback = ScreenCallback(screen, 3)
                    val b5Var: VaultServiceImpl = service as VaultServiceImpl
                    val task: UploadTask =
                        UploadTask(b5Var, id, callback, source, str, str2, 2)
                    val h4Var: ErrorForwarder =
                        ErrorForwarder(callback, 6)
                    b5Var.runAsync(task, h4Var)
                }

                else -> {
                    val f3Var: SettingsController = owner as SettingsController
                    val zArr: BooleanArray = value1 as BooleanArray
                    val entry: SettingsEntry? = value2 as SettingsEntry?
                    val resultCallback: ResultReceiver = value3 as ResultReceiver
                    val dialogs: Array<ActionDialog> = value4 as Array<ActionDialog>
                    // Setting the first element of the shared array lets the caller see that the
                    // confirm button was used; the entry is then applied, TRUE is reported and the
                    // first dialog is dismissed.
                    zArr[0] = true
                    f3Var.applyEntry(f3Var.current, entry, true)
                    resultCallback.onResult(java.lang.Boolean.TRUE)
                    dialogs[0].dismiss()
                }
            }
        }

        /**
         * Logs a warning and passes the same request, cancellation signal, executor and callback
         * to c1.e(provider.e).h.
         */
        override fun onFailure(e1: Exception) {
            val request: v0.n_2 = owner as v0.n_2
            val provider: f1.a_2 = value1 as f1.a_2
            val callback: v0.h? = value2 as v0.h?
            val executor: Executor? = value3 as Executor?
            val cancellationSignal: CancellationSignal? = value4 as CancellationSignal?
            for (option in request.a as List<v0.i_2>) {
            }
            Log.w("GetCredentialController", "Pre-u credman get flow failed; retrying with gis flow")
            c1.e(provider.e).h(request, cancellationSignal, executor, callback)
        }

        @Throws(IOException::class, GeneralSecurityException::class, JSONException::class)
        override fun run() {
            // Mode 3 requests account registration, mode 4 completes an approved registration, and
            // other modes call the authenticator endpoint.
            when (mode) {
                3 -> {
                    val b5Var: VaultServiceImpl = owner as VaultServiceImpl
                    val str: String? = value1 as String?
                    val sponsor: String? = value2 as String?
                    val consumer: ResultConsumer = value3 as ResultConsumer
                    val str2: String? = value4 as String?
                    val api: ApiClient = b5Var.apiClient
                    val email = VaultServiceImpl.normalizeEmail(str)
                    val normalizedSponsor = VaultServiceImpl.normalizeEmail(sponsor)
                    val state: JSONObject = b5Var.getOrCreatePendingKey(email)
                    // A stored ticket counts only when its stored sponsor equals the normalized
                    // sponsor; otherwise the ticket starts empty.
                    var ticket: String =
                        if (normalizedSponsor.equals(state.optString("accessSponsor"))) state.optString(
                            "accessTicket",
                            ""
                        ) else ""

                    // An earlier ticket for the same sponsor is reused while it is still pending or approved.
                    if (ticket.isNotEmpty()) {
                        // Any status other than pending or approved, including null, falls through
                        // to issuing a new ticket.
                        val status: String? = api.getRegistrationStatus(ticket)
                        if ("pending" == status || "approved" == status) {
                            consumer.accept(status)
                            return
                        }
                    }
                    // The new ticket is built from 32 bytes of SecureRandom output,
                    // Base64-encoded.
                    val bArr: ByteArray = ByteArray(32)
                    SecureRandom().nextBytes(bArr)
                    ticket = Base64.encodeToString(bArr, 11)
                    // Ticket and sponsor are written into the pending state and marked dirty
                    // before the request is sent, so a later call with the same sponsor can find
                    // and check this ticket.
                    state.put("accessTicket", ticket)
                    state.put("accessSponsor", normalizedSponsor)
                    b5Var.localState.put("lastAccessEmail", email)
                    b5Var.stateDirty = true
                    b5Var.maybeSaveState()
                    val publicKey: String = state.getString("public")
                    // The request carries login, sponsor, note, public key and ticket; the
                    // consumer gets the response's "state" string, and getString throws
                    // JSONException if that field is absent.
                    consumer.accept(
                        api.requestApi(
                            "registration/request", JSONObject()
                                .put("login", email)
                                .put("sponsor", normalizedSponsor)
                                .put("note", str2)
                                .put("key", publicKey)
                                .put("ticket", ticket), false, false
                        ).getString("state")
                    )
                }

                4 -> {
                    val b5Var: VaultServiceImpl = owner as VaultServiceImpl
                    val str: String? = value1 as String?
                    val b0: ResultConsumer = value2 as ResultConsumer
                    val str2: String? = value3 as String?
                    val str3: String? = value4 as String?
                    val optString: String? =
                        b5Var.getOrCreatePendingKey(VaultServiceImpl.normalizeEmail(str)).optString("accessTicket", null)
                    // Only a stored ticket whose status is approved moves on; a missing ticket or
                    // any other status reports FALSE to the consumer.
                    if (optString != null && "approved" == b5Var.apiClient.getRegistrationStatus(optString)) {
                        // The relay wraps the consumer and serves both the task and the error
                        // forwarder.
                        val obj2: ResultRelay = ResultRelay(b0, 1)
                        val task: ApprovalTask =
                            ApprovalTask(b5Var, str, str3, str2, optString, null, obj2)
                        val h4Var: ErrorForwarder =
                            ErrorForwarder(obj2, 1)
                        b5Var.runAsync(task, h4Var)
                    } else {
                        b0.accept(java.lang.Boolean.FALSE)
                    }
                }

                else -> {
                    val b5Var: VaultServiceImpl = owner as VaultServiceImpl
                    // The action, password and otp are posted together, and the whole JSON
                    // response goes to the consumer.
                    val consumer: Consumer<JSONObject> = value1 as Consumer<JSONObject>
                    val str: String? = value2 as String?
                    val str2: String? = value3 as String?
                    val str3: String? = value4 as String?
                    val api: ApiClient = b5Var.apiClient
                    consumer.accept(
                        api.requestApi(
                            "v3/auth/authenticator",
                            JSONObject().put(
                                "action",
                                str
                            ).put("password", str2).put("otp", str3),
                            true,
                            true
                        )
                    )
                }
            }
        }

        override fun collectReactions(str: String?, list: ArrayList<*>?) {
            val activity: ReactionsActivity = owner as ReactionsActivity
            val linkedHashSet: LinkedHashSet<Long> = value1 as LinkedHashSet<Long>
            val hashMap: HashMap<String, TLRPC.TL_availableReaction> =
                value2 as HashMap<String, TLRPC.TL_availableReaction>
            val reactions: ArrayList<Any?> = value3 as ArrayList<Any?>
            val runnable: Runnable = value4 as Runnable
            // An exception here, such as a non-numeric id or a null list, ends the loop early, but
            // items added before it remain.
            try {
                // Keys with the nine-character "animated_" prefix carry a numeric id, for example
                // "animated_12345" adds 12345 to the set.
                for (i in 0 until list!!.size) {
                    if ((list.get(i) as EmojiSuggestion).key.startsWith("animated_")) {
                        linkedHashSet.add(
                            java.lang.Long.parseLong(
                                (list.get(i) as EmojiSuggestion).key.substring(
                                    9
                                )
                            )
                        )
                    } else if ((activity.pickerType == 1 || activity.pickerType == 11 || activity.pickerType == 2)) {
                        val reaction: TLRPC.TL_availableReaction? =
                            hashMap[(list.get(i) as EmojiSuggestion).key]
                        if (reaction != null) {
                            reactions.add(VisibleReaction.fromReaction(reaction))
                        }
                    }
                }
            } catch (unused: Exception) {
            }
            // The runnable runs after the loop in every case, including when an exception stopped
            // it.
            runnable.run()
        }
    }
