package org.telegram.utils.twidget;

import android.os.RemoteException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The engine side of one widget session: its native handle, the app-side target it draws for, and
 * the widget as the engine runs it without a script engine. The widget's program is JSON: its
 * "actions" are the card's buttons, each a "label" and one of "link", "appLink", "copy", "haptic",
 * "query" (data for its bot), "wallet" (a wallet call), "poll" (live public data on or off) or
 * "save" (values kept in its saved state); "format" is an intl request whose text the card shows,
 * "height" the card's own height. The card shows the widget's data, that text, the saved state and
 * the answer to its last request.
 */
public final class WidgetEngineBackend {
    private static final byte[] NO_LAYERS = "{\"l\":[]}".getBytes(StandardCharsets.UTF_8);

    public final long handle;
    public final EngineTarget target;
    public final JSONObject program;
    public final JSONArray actions;
    public JSONObject data;
    public JSONObject local;
    public String answer;
    public long requests;
    public int font = -1;

    public WidgetEngineBackend(long handle, EngineTarget target, byte[] program, byte[] initialData, byte[] config) {
        this.handle = handle;
        this.target = target;
        this.program = json(program);
        JSONArray buttons = this.program.optJSONArray("actions");
        actions = buttons != null ? buttons : new JSONArray();
        JSONObject saved = json(initialData).optJSONObject("local");
        local = saved != null ? saved : new JSONObject();
        data = json(config).optJSONObject("data");
    }

    private static JSONObject json(byte[] bytes) {
        try {
            return new JSONObject(WidgetSandboxBackend.text(bytes));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Hands one native frame to the app side, then tells it the frame is done. */
    public static void onTargetData(EngineTarget target, byte[] frame) throws RemoteException {
        if (frame != null && frame.length >= 16) {
            ByteBuffer header = ByteBuffer.wrap(frame, 0, 16).order(ByteOrder.LITTLE_ENDIAN);
            int width = header.getInt();
            int height = header.getInt();
            float density = header.getFloat();
            int flags = header.getInt();
            target.record(Arrays.copyOfRange(frame, 16, frame.length), NO_LAYERS, System.nanoTime() / 1e9,
                    width, height, density, height == 0 ? 0f : width / (float) height, 1, flags);
        }
        target.signal(6, null);
    }

    /** New data for the widget: the engine takes it and draws again. */
    public static void onBackendData(WidgetEngineBackend backend, byte[] data) throws RemoteException {
        backend.data = json(data);
        backend.invalidate();
    }

    /** The answer to a request of the widget: its text, or the error code. */
    public void answered(int code, byte[] payload) throws RemoteException {
        answer = code == 0 ? WidgetSandboxBackend.text(payload) : "ошибка " + code;
        invalidate();
    }

    /** A tap on the card's button at index: the widget sends the signal of what the button does. */
    public void tapped(int index) throws RemoteException {
        JSONObject action = actions.optJSONObject(index);
        if (action == null) {
            return;
        }
        // A button whose action is not well formed does nothing.
        try {
            if (action.has("link") || action.has("appLink")) {
                boolean app = action.has("appLink");
                signal(5, new JSONObject().put("kind", app ? "openTelegramLink" : "openLink").put("url", action.getString(app ? "appLink" : "link")));
            } else if (action.has("copy")) {
                target.signal(13, action.getString("copy").getBytes(StandardCharsets.UTF_8));
            } else if (action.has("haptic")) {
                signal(5, new JSONObject().put("kind", "haptic").put("haptic", action.getString("haptic")));
            } else if (action.has("query")) {
                signal(12, new JSONObject().put("id", ++requests).put("data", action.getString("query")));
            } else if (action.has("wallet")) {
                signal(19, new JSONObject().put("id", ++requests).put("call", action.getJSONObject("wallet")));
            } else if (action.has("poll")) {
                target.signal(14, (action.getBoolean("poll") ? "1" : "0").getBytes(StandardCharsets.UTF_8));
            } else if (action.has("save")) {
                JSONObject values = action.getJSONObject("save");
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    local.put(key, values.get(key));
                }
                signal(8, new JSONObject().put("area", "local").put("values", local));
            }
        } catch (JSONException ignored) {
        }
    }

    private void signal(int kind, JSONObject payload) throws RemoteException {
        target.signal(kind, payload.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Lays the card out again, hands its text lines to the app side as selectable text, reports the state and asks for a frame. */
    public void invalidate() throws RemoteException {
        if (font < 0) {
            font = (int) target.createFont("sans-serif".getBytes(StandardCharsets.UTF_8), 15, 400, false, null)[0];
        }
        ArrayList<String> lines = new ArrayList<>();
        String shown = data == null ? null : !data.isNull("public") ? data.optString("public") : !data.isNull("chat") ? data.optString("chat") : null;
        if (shown != null) {
            lines.add(shown);
        }
        JSONObject format = program.optJSONObject("format");
        if (format != null) {
            lines.add(WidgetSandboxBackend.text(target.formatIntl(format.toString().getBytes(StandardCharsets.UTF_8))));
        }
        if (local.length() > 0) {
            lines.add(local.toString());
        }
        if (answer != null) {
            lines.add(answer);
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < actions.length(); i++) {
            JSONObject action = actions.optJSONObject(i);
            text.append(action == null ? "" : action.optString("label")).append('\n');
        }
        JSONArray selectable = new JSONArray();
        for (int i = 0; i < lines.size(); i++) {
            text.append(lines.get(i)).append('\n');
            // As twidget.c lays the card out: below a padding of 12, buttons 40 units apart, then lines of 22.
            selectable.put(new JSONArray().put(i).put(12).put(12 + actions.length() * 40 + i * 22).put(0).put(22).put(0).put(font).put(0).put(0).put(lines.get(i)));
        }
        WidgetSandboxNative.setCard(handle, text.toString().getBytes(StandardCharsets.UTF_8), lines.size(), actions.length(),
                (float) program.optDouble("height", 0), font);
        target.selectableText(selectable.toString().getBytes(StandardCharsets.UTF_8));
        target.signal(4, WidgetSandboxNative.state(handle));
        target.signal(2, null);
    }
}
