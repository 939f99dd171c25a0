/*
 * Routes many unrelated callback interfaces through one class. Each override casts target to the
 * type that its tag, or the interface alone, implies, so an instance works only when built with a
 * tag and target that match the interface it is handed to. then, onComplete, processRequest,
 * transform, deserialize and onApplyWindowInsets branch on tag, and each has an else arm that
 * takes every unlisted value; the other overrides ignore tag. Beyond the two constructor values no
 * state is kept. apply forwards to transform, so the Function view and the bitmap transform share
 * one tag table.
 */
package app.dispatch2

import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import app.bitmap.BitmapUtil
import app.canvas.CanvasSurface
import app.blur.BlurController
import app.blur.BlurRegion
import app.blur.BlurState
import app.blur.LayoutChangeListener
import app.captions.CaptionParser
import app.client.BaseClient
import app.commands.CommandPayload
import app.commands.WorkerExecutor
import app.encoding.EncodingException
import app.errors.VerificationException
import app.events.EventConsumer
import app.events.ParsableByteArray
import app.extractor.SampleDispatcher
import app.futures.FutureCompleter
import app.futures.FutureResolver
import app.imaging.DimensionFilter
import app.installations.Installations
import app.cyrimex.AnimatedIntState
import app.json.EncoderConfig
import app.json.JsonValueWriter
import app.messaging.PendingMessage
import app.messaging.ServiceIntents
import app.pnv.PnvApi
import app.pnv.PnvCallback
import app.pnv.PnvClient
import app.pnv.PnvRequest
import app.pnv.PnvService
import app.pnv.PnvServiceProxy
import app.pnv.SupportInfoMapper
import app.requests.PendingRequest
import app.results.Done
import app.rpc.RegistrationRpc
import app.session.CallbackSender
import app.session.EnvelopeBundle
import app.session.OutboxEntry
import app.session.SessionCallback
import app.session.SessionController
import app.session.SessionHost
import app.session.SessionResult
import app.session.SessionTask
import app.session.SessionUtil
import app.support.Flags
import app.support.TransportLog
import app.tasks.TaggedRunnable
import app.telemetry.Supplier2
import app.text.StringMatch
import app.thumbnails.ThumbnailSpec
import app.transport.RequestSender
import app.transport.cct.CctBackend
import app.transport.model.LogBatch
import app.transport.model.LogResponse
import app.ui2.EngineConnection
import app.util.MultiTypeHolder
import app.view.InsetsListener
import app.view.LineBuilder
import app.view.MessageValidator
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.g_2
import com.google.android.gms.common.api.h
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import org.telegram.messenger.AndroidUtilities
import org.telegram.tgnet.InputSerializedData
import org.telegram.tgnet.TLObject
import org.telegram.tgnet.TLRPC
import org.telegram.tgnet.Vector
import org.telegram.ui.ActionBar.ActionBarLayout
import org.telegram.ui.ActionBar.ActionBarMenuItem
import org.telegram.ui.ActionBar.AlertDialog
import org.telegram.ui.ActionBar.KeyEventListener
import org.telegram.ui.ActionBar.ProfileFragment
import org.telegram.ui.ActionBar.ProfileLoadCallback
import org.telegram.ui.Components.voip.FrameBlurRunnable
import org.telegram.ui.Components.voip.ReleaseTask
import org.telegram.ui.Components.voip.VoipFrameView
import org.telegram.messenger.Utilities
import org.webrtc.GlGenericDrawer
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.math.max
import kotlin.math.min

/**
 * Shared implementation of many callback interfaces; [tag] picks the behaviour
 * and [target] is the object the callback works on.
 */
class TaggedDispatcher(val target: Any?, val tag: Int)
    : SampleDispatcher, Continuation<Any?, Any?>, OnCompleteListener<Any?>, LayoutChangeListener, FutureResolver, SessionTask,
        EnvelopeBundle, EventConsumer, OutboxEntry, RequestSender, RemoteCall<Any?, TaskCompletionSource<Any?>>,
        Vector.TLDeserializer<TLObject>, InsetsListener, KeyEventListener, AlertDialog.OnButtonClickListener, GlGenericDrawer.TextureCallback, ReleaseTask,
        java.util.function.Function<Any?, Any?> {

    /**
     * A tag and target that don't match fail with ClassCastException at the cast inside transform,
     * not here.
     */
    override fun apply(t: Any?): Any? = transform(t)

    /**
     * The returned value becomes the continuation's result. Tag 2 returns either the original task
     * or a retried fetch, tag 3 returns a string or throws, and any other tag maps the
     * support-info task into a new already-completed Task.
     */
    override fun then(task: Task<Any?>?): Any? = when (tag) {
        2 -> {
            val r1 = (target as Supplier2)
            // Successful tasks, and failures whose message is null, empty or lacks the
            // FID_ALREADY_USED: marker, pass through unchanged; only that marker triggers the
            // retry.
            if (task!!.isSuccessful) task
            else if (task.exception == null ||
                TextUtils.isEmpty(task.exception!!.message) ||
                !task.exception!!.message!!.contains("FID_ALREADY_USED:")
            ) task
            else {
                // Deleting the persisted installation store file before fetching again makes the
                // retry start without the cached ID. This continuation retries only once; a second
                // failure from fetchToken is returned as it is.
                Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!")
                (r1.installations as Installations).store.getFile().delete()
                r1.fetchToken()
            }
        }
        3 -> {
            val r1 = (target as RegistrationRpc)
            // getResult with IOException::class.java rethrows an IOException failure directly
            // instead of wrapping it.
            val r2 = (task
                !!.getResult(IOException::class.java) as Bundle?)
            // Keys are checked in order, so registration_id wins over unregistered, which wins
            // over error; a bundle holding both registration_id and error still succeeds. A null
            // bundle and a bundle with none of the three keys both end as SERVICE_NOT_AVAILABLE.
            if (r2 == null) {
                throw IOException("SERVICE_NOT_AVAILABLE")
            } else if (r2.getString("registration_id") != null) {
                r2.getString("registration_id")
            } else if (r2.getString("unregistered") != null) {
                r2.getString("unregistered")
            } else {
                val r3 = r2.getString("error")
                // RST gets its own INSTANCE_ID_RESET message, and any other non-null error text is
                // thrown unchanged as the message.
                if ("RST" == r3) {
                    throw IOException("INSTANCE_ID_RESET")
                } else if (r3 != null) {
                    throw IOException(r3)
                }
                // The new Throwable is logged only so the log records where this unexpected case
                // was reached.
                Log.w("FirebaseMessaging", "Unexpected response: $r2", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        else -> {
            val r1 = (target as PnvApi)
            val r0 = PnvApi.logger
            if (task!!.isSuccessful) {
                r0.debug("Successfully completed the operation")
                // Wrapping the mapped result in a completed task keeps the chain's result a Task
                // in both branches.
                Tasks.forResult(SupportInfoMapper.INSTANCE.invoke(task.result))
            } else {
                Log.e(r0.tag, r0.format("Failed to fetch the Verification Support Info: " + task.exception))
                val r2 = task.exception
                val r3 = r2?.message
                // The rejected test token is recognised only by this substring of the message and
                // gets a fixed code. Every other failure takes its code from the ApiException
                // status field when the exception is one, and otherwise from 55501.
                if (r3 != null && StringMatch.contains(r3, "test_number_token is invalid")) {
                    r0.debug("Backend rejected the test number token.")
                    Tasks.forException<Any?>(
                        VerificationException(55507, "Invalid test number ID(s) - might be empty, expired or duplicated.")
                    )
                } else {
                    val r4 = if (r2 is ApiException) r2.status.a else 55501
                    Tasks.forException<Any?>(VerificationException(
                        r4, "Failed to fetch the Verification Support Info"
                    ))
                }
            }
        }
    }

    /**
     * Runs after the task finishes whatever its outcome, and t is never read. Tag 5 uses
     * trySetResult, so a completion source that is already done is left as it is instead of
     * throwing. Every tag other than 4 and 5 cancels the scheduled future without interrupting it
     * if it is already running.
     */
    override fun onComplete(t: Task<Any?>?) {
        when (tag) {
            4 -> ServiceIntents.complete(target as Intent)
            5 -> (target as PendingMessage).completion.trySetResult(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    /**
     * Only the first back-key event (repeatCount 0) dismisses a showing popup. Held-key repeats,
     * other keys and a missing or hidden popup change nothing.
     */
    override fun onBackKey(event : KeyEvent) {
        val r1 = (target as ActionBarMenuItem)
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0 && r1.popupWindow != null && r1.popupWindow!!.isShowing) {
            r1.popupWindow!!.dismiss(true)
        }
    }

    /**
     * Sends the target payload under the given code; a null u throws at the !! before anything is
     * sent.
     */
    @Throws(RemoteException::class)
    override fun sendCallback(u: CallbackSender?, i: Int) {
        u!!.send(i, target as CommandPayload)
    }

    /**
     * Gives the callback the target executor, so the callback decides what runs on it.
     */
    override fun accept(t1: Any?) {
        val r1 = target as WorkerExecutor
        (t1 as SessionCallback).receive(r1)
    }

    override fun dispatchEvent(l: Long, x: ParsableByteArray) {
        // Hands the timestamp and bytes to the caption parser, which writes into the surface's
        // outputs.
        CaptionParser.consume(l, x, (target as CanvasSurface).outputs)
    }

    /**
     * The completer is posted to the host's main handler instead of run here, and the name string
     * returns at once, so the work happens on a later turn of that handler.
     */
    override fun handlePlayRequest(i : FutureCompleter) = with(target as SessionHost) {
        mainHandler.post(TaggedRunnable(4, this, i))
        "onPlayRequested"
    }

    /**
     * Sends a binder transaction by hand. The completion source is wrapped in a callback binder
     * that goes in with the request, so the result reaches u through that callback and not through
     * the reply parcel.
     */
    override fun accept(t: Any?, u: TaskCompletionSource<Any?>) {
        val r1 = (target as PnvRequest)
        val r2: BaseClient = (t as PnvClient)
        val r3: TaskCompletionSource<Any?> = u
        val r4 = PnvCallback(r3)
        val r5 = r2.getService() as PnvService
        val r6 = h(-1, -1, 0, true)
        val r7 = g_2(r6, false)
        r7.c = false
        val proxy = r5 as PnvServiceProxy
        val r8 = Parcel.obtain()
        // The parcel layout must match what the receiving service reads: the interface token, the
        // callback binder, then each parcelable preceded by the int 1 that marks it as non-null.
        r8.writeInterfaceToken("com.google.firebase.pnv.internal.IFpnvService")
        r8.writeStrongBinder(r4)
        r8.writeInt(1)
        r1.writeToParcel(r8, 0)
        r8.writeInt(1)
        r7.writeToParcel(r8, 0)
        val r9 = Parcel.obtain()
        try {
            // readException rethrows any exception the remote side wrote into the reply. The
            // finally block recycles both parcels even when transact or readException throws.
            proxy.remote.transact(3, r8, r9, 0)
            r9.readException()
        } finally {
            r8.recycle()
            r9.recycle()
        }
    }

    /**
     * The clicked dialog and button index are ignored. The target's cancel listener, if set, runs
     * before dismiss, so this button behaves like a cancel.
     */
    override fun onClick(t1: AlertDialog, i: Int) {
        val r1: AlertDialog = target as AlertDialog
        if (r1.onCancelListener != null) r1.onCancelListener!!.onCancel(r1)
        r1.dismiss()
    }

    /**
     * Only the callback is forwarded; the controller argument is dropped.
     */
    override fun forward(l1: SessionCallback?, v1: SessionController?) {
        (target as EventConsumer).accept(l1)
    }

    /**
     * For tags other than 11, a released host gets nothing forwarded and no result sent. Done is
     * returned in both cases, so the return value does not show whether any work happened.
     */
    override fun processRequest(incoming : SessionHost, outgoing : SessionController, priority : Int): Any? = when (tag) {
        11 -> incoming.dispatch(outgoing, target as PendingRequest)
        else -> (target as OutboxEntry).let {
            if (!incoming.isReleased()) {
                it.forward(incoming.callback, outgoing)
                // The result with code 0 is sent only after the forward, at the caller's priority.
                SessionUtil.sendResult(incoming, outgoing, priority, SessionResult(0))
            }
            Done.INSTANCE
        }
    }

    /**
     * A null frame, or one whose top-left pixel is all zero, is skipped. The blur radius follows
     * the larger side: 1920x1080 gives 1920/180 = 10, and any larger side below 1440 gets the
     * minimum of 7. Blurring runs on the calling thread before the same bitmap is posted to the UI
     * thread.
     */
    override fun run(bitmap: Bitmap?, i: Int) = with(target as VoipFrameView) {
        if (bitmap == null || bitmap.getPixel(0, 0) == 0) return@with
        val r1 = Math.max(bitmap.width, bitmap.height)
        Utilities.stackBlurBitmap(bitmap, Math.max(7, r1 / 180))
        AndroidUtilities.runOnUIThread(FrameBlurRunnable(0, this, bitmap))
    }

    /**
     * Returns early below API level 31, without a renderer, or when neither the controller nor the
     * global blur state is enabled. Regions are rebuilt only when flag bit 4 or 2 is set in i,
     * while views, factors and offsets are handled on every call that gets past those checks.
     */
    override fun updateLayout(i: Int) {
        val r1 = target as BlurController
        val r2 = r1.state
        val r3 = r1.renderer
        if (Build.VERSION.SDK_INT < 31) return
        if (r3 == null) return
        val r4 = r3.regions
        if (!r1.enabled && !BlurState.current().enabled) return
        if (Flags.has(i, 4) || Flags.has(i, 2)) {
            val r5 = r2.createRegions()
            if (r1.anchorView != null) r5.setBounds(r1.anchorView!!.y, r1.parentView!!.width, r1.anchorView!!.y + r1.anchorView!!.height)
            r3.regionCount = r5.count
            // The region list only grows: new regions are appended, each indexed by its position,
            // until the list holds regionCount entries. Extra older entries stay in the list but
            // are not iterated.
            while (r3.regionCount > r4!!.size) r4!!.add(BlurRegion(r4!!.size))
            for (i3 in 0..r3.regionCount - 1) {
                val r6 = (r4[i3]) as BlurRegion
                val r7 = r5.getRect(i3)
                r6.rect.set(r7)
                // Each active region copies the renderer's current factors, radius and all four
                // insets, so the regions track the renderer's settings.
                r6.setFactors(r3.horizontalFactor, r3.verticalFactor, r3.maxFactor)
                r6.setRadius(r3.radius)
                val r8 = r3.insetLeft
                val r9 = r3.insetTop
                val r10 = r3.insetRight
                val r11 = r3.insetBottom
                r6.insetLeft = r8
                r6.insetTop = r9
                r6.insetRight = r10
                r6.insetBottom = r11
            }
        }
        with (r3) {
            contentView = r1.contentView
            parentView = r1.parentView
            // A positive level gives factors 1 and 1; zero or below sets reduced mode with factors
            // 5 and 10 and a max of 10. Factors are reapplied and an extra refresh runs only when
            // the mode flips, so repeated calls in the same mode skip that work.
            val hasLevel = r2.level > 0
            val r5 = !hasLevel
            if (reduced != r5) {
                reduced = r5
                horizontalFactor = if (hasLevel) 1 else 5
                verticalFactor = if (hasLevel) 1 else 10
                maxFactor = maxOf(horizontalFactor, verticalFactor)
                for (i in 0..r3.regionCount - 1) (r4!![i] as BlurRegion).setFactors(horizontalFactor, verticalFactor, maxFactor)
                r3.refresh()
            }
            // Offsets are copied on every call, then refresh and commit run. onUpdated goes last,
            // so it sees the committed state.
            val r6 = r2.offsetX
            val r7 = r2.offsetY
            offsetX = r6
            offsetY = r7
            r3.refresh()
            r3.commit()
            r1.onUpdated?.run()
        }
    }

    fun transform(bitmap: Any?): Any? = when (tag) {
        // A side loses one pixel only when the filter flags the larger side and also flags that
        // side. A 100x51 bitmap whose filter flags 100 and 51 becomes 99x50; if only 51 is
        // flagged, the original bitmap is returned without prepare.
        15 -> {
            val r1 = (target as MultiTypeHolder)
            var r2 = (bitmap as Bitmap)
            val height = r2.height
            val width = r2.width
            val b2 = r1.second as DimensionFilter
            if (b2.needsAdjust(max(height, width))) {
                val b3 = if (b2.needsAdjust(height)) height - 1 else height
                r2 = BitmapUtil.prepare(Bitmap.createScaledBitmap(
                    r2, if (b2.needsAdjust(width)) width - 1 else width, b3, true
                ))
            }
            r2
        }
        else -> {
            // Scales down by the tighter of the two ratios and keeps the aspect ratio. With limit
            // 512, a 2048x1024 bitmap gives scale min(0.25, 0.5) = 0.25, which is 512x256 after
            // truncation. Unlike tag 15, every result goes through prepare, even when no scaling
            // was needed.
            val r1 = (target as ThumbnailSpec)
            var r2 = bitmap as Bitmap
            val limit = r1.maxSize
            if (r2.width > limit || r2.height > limit) {
                val f1 = r2.width.toFloat()
                val f2 = r2.height.toFloat()
                val scale = min(limit.toFloat() / f1, limit.toFloat() / f2)
                r2 = Bitmap.createScaledBitmap(r2, (f1 * scale).toInt(), (f2 * scale).toInt(), true)
            }
            BitmapUtil.prepare(r2)
        }
    }

    override fun deserialize(stream: InputSerializedData?, constructor: Int, exception: Boolean) : TLObject? {
        return when (tag) {
            // Tag 20 reads items with the current sticker-set reader; every other tag uses the
            // layer-143 reader, and target must be the matching set type.
            20 -> TLRPC.TL_stickerSet.readItem(target as TLRPC.TL_stickerSet, stream, constructor, exception)
            else -> TLRPC.TL_stickerSet_layer143.readItem(target as TLRPC.TL_stickerSet_layer143, stream, constructor, exception)
        }
    }

    override fun onApplyWindowInsets(parentHolder: View, insetHolder: LineBuilder?) : LineBuilder? {
        return when (tag) {
            // Stores the normal and stable inset forms and the raw insets, then gives the insets
            // to every child. Returning CONSUMED keeps them from reaching anything else.
            22 -> {
                val r1 = (target as ActionBarLayout)
                val r2 = ActionBarLayout.layerShadowDrawable
                val m1 = AndroidUtilities.computeInsets(insetHolder, false)
                val m2 = AndroidUtilities.computeInsets(insetHolder, true)
                r1.insets = m1
                r1.stableInsets = m2
                r1.lastInsets = insetHolder
                for (i in 0..<r1.childCount) {
                    val child = r1.getChildAt(i)
                    r1.applyInsets(child, insetHolder)
                }
                LineBuilder.CONSUMED
            }
            26 -> {
                val r1 = target as ProfileLoadCallback
                // Only the bottom value of getInsets(2) is kept. insetHolder must be non-null
                // here, because the !! throws otherwise.
                val r2 = insetHolder!!.impl.getInsets(2).bottom
                r1.bottomInset = r2
                r1.invalidate()
                LineBuilder.CONSUMED
            }
            else -> {
                val r1 = (target as ProfileFragment)
                r1.lastInsets = insetHolder
                val m1 = AndroidUtilities.computeInsets(insetHolder, false)
                val m2 = AndroidUtilities.computeInsets(insetHolder, true)
                // The global status-bar and navigation-bar heights change, and a relayout is
                // requested, only when either inset set differs, so identical repeated insets
                // cause no relayout.
                if (!r1.insets.equals(m1) || !r1.stableInsets.equals(m2)) {
                    AndroidUtilities.statusBarHeight = m1.top
                    AndroidUtilities.navigationBarHeight = m1.bottom
                    r1.insets = m1
                    r1.stableInsets = m2
                    r1.requestLayout()
                }
                for (i in 0..r1.childCount - 1) {
                    val r1 = r1.getChildAt(i)
                    // Only ActionBarLayout children and untagged children receive the insets;
                    // tagged children of any other type are skipped.
                    if (r1 !is ActionBarLayout && r1.tag != null) continue
                    MessageValidator.dispatchApplyInsets(r1, insetHolder)
                }
                r1.invalidate()
                LineBuilder.CONSUMED
            }
        }
    }

    /**
     * Posts the gzip-compressed JSON batch and turns the outcome into a status code, an optional
     * redirect URL and a wait time. Failures while connecting become 500 and failures while
     * encoding or writing become 400, both returned rather than thrown. An IOException raised
     * after the body is sent, such as while reading the response code, propagates to the caller.
     */
    @Throws(IOException::class)
    override fun sendRequest(q0: EngineConnection) = with (target as CctBackend) {
        val r1 = q0.primary as URL
        val r2 = TransportLog.getTag("CctTransportBackend")
        if (Log.isLoggable(r2, Log.INFO)) {
            Log.i(r2, String.format("Making request to: %s", r1))
        }
        val r3 = r1.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds, and the read timeout comes from the backend.
        // Turning off redirect following is what lets the 3xx check below see redirect responses.
        r3.connectTimeout = 30000
        r3.readTimeout = readTimeoutMillis
        r3.doOutput = true
        r3.instanceFollowRedirects = false
        r3.requestMethod = "POST"
        r3.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        r3.setRequestProperty("Content-Encoding", "gzip")
        r3.setRequestProperty("Content-Type", "application/json")
        r3.setRequestProperty("Accept-Encoding", "gzip")
        (q0.secondary as String?)?.let {
            r3.setRequestProperty("X-Goog-Api-Key", it)
        }
        try {
            // ConnectException and UnknownHostException are IOException subclasses, so their
            // catches must come before the general IOException catch to give 500 instead of 400.
            // Closing the gzip stream through use writes its trailer before the response is read.
            r3.outputStream.use { r1 ->
                GZIPOutputStream(r1).use { zip ->
                    val r5 = encoder
                    with ((q0.tertiary as LogBatch)) {
                        val r7 = r5.config as EncoderConfig
                        val r8 = JsonValueWriter(
                            BufferedWriter(OutputStreamWriter(zip)),
                            r7.objectEncoders,
                            r7.valueEncoders,
                            r7.fallbackEncoder,
                            r7.ignoreNullValues
                        )
                        // finish and then flush push the buffered JSON into the gzip stream before
                        // use closes it.
                        r8.add(this)
                        r8.finish()
                        r8.writer.flush()
                    }
                }
            }
        } catch (r1 : ConnectException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", r1)
            return@with AnimatedIntState(500, null, 0L)
        } catch (r1 : UnknownHostException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", r1)
            return@with AnimatedIntState(500, null, 0L)
        } catch (r1 : EncodingException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", r1)
            return@with AnimatedIntState(400, null, 0L)
        } catch (r1 : IOException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", r1)
            return@with AnimatedIntState(400, null, 0L)
        }
        // Reading responseCode is the point where the request is completed and the status is
        // received.
        val responseCode = r3.responseCode
        val r5 = Integer.valueOf(responseCode)
        val r6 = TransportLog.getTag("CctTransportBackend")
        if (Log.isLoggable(r6, Log.INFO)) {
            Log.i(r6, String.format("Status Code: %d", *arrayOf<Any>(r5)))
        }
        TransportLog.debug(r3.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
        TransportLog.debug(r3.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s")
        // Redirects are reported back with their target instead of being followed.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return@with AnimatedIntState(responseCode, URL(r3.getHeaderField("Location")), 0L)
        }
        // Any other status, including 2xx codes other than 200, returns without reading the body
        // and with a wait of zero.
        if (responseCode != 200) return@with AnimatedIntState(responseCode, null, 0L)

        return@with r3.inputStream.use {
            (if ("gzip" == r3.getHeaderField("Content-Encoding")) GZIPInputStream(it) else it).use {
                val r7 = LogResponse.parse(BufferedReader(InputStreamReader(it)))
                AnimatedIntState(responseCode, null, r7.nextRequestWaitMillis)
            }
        }
    }
}
