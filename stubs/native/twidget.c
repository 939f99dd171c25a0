/* Stand-in for libtwidget, the native widget engine of org.telegram.utils.twidget (WidgetSandboxNative,
 * WidgetEngineService): no script engine; each session draws a plain card of the widget's width, in the
 * display-list format OpPainter reads: the text lines and buttons WidgetEngineBackend gives it. A tap on a
 * button is reported back so the widget can do what the button says. */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* The card's layout in widget units: one button of BUTTON per action, ROW apart, then text lines of LINE. */
#define PAD 12.0f
#define LINE 22.0f
#define ROW 40.0f
#define BUTTON 32.0f

typedef struct {
    float width;      /* widget units (dp) */
    float density;
    float height;     /* the widget's own height, 0 when the card is as tall as its content */
    int dark;
    int interactive;
    int pressed;      /* the button under the finger, or -1 */
    int font;         /* the app side's font id, -1 before the card has text */
    int actions;
    int lines;        /* text lines below the buttons */
    char *text;       /* the button labels, then the lines, each ending in a newline */
    int frames;
} session;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char bundle_version[64];
static int debug_frames;
static int paused;

/* Growing list of 32-bit little-endian words. */
typedef struct {
    int32_t *words;
    int count;
    int capacity;
} list;

static void put(list *l, int32_t word) {
    if (l->count == l->capacity) {
        l->capacity = l->capacity ? l->capacity * 2 : 64;
        l->words = realloc(l->words, (size_t) l->capacity * sizeof(int32_t));
    }
    l->words[l->count++] = word;
}

static void put_float(list *l, float value) {
    int32_t bits;
    memcpy(&bits, &value, sizeof(bits));
    put(l, bits);
}

static void op_round_rect(list *l, float left, float top, float right, float bottom, float radius, uint32_t color) {
    put(l, 7);
    put(l, 6);
    put_float(l, left);
    put_float(l, top);
    put_float(l, right);
    put_float(l, bottom);
    put_float(l, radius);
    put(l, (int32_t) color);
}

/* Text in the app side's font at its baseline; the bytes go four to a word, low byte first. */
static void op_text(list *l, int font, float x, float y, uint32_t color, const char *text, int length) {
    put(l, 9);
    put(l, 5 + (length + 3) / 4);
    put(l, font);
    put_float(l, x);
    put_float(l, y);
    put(l, (int32_t) color);
    put(l, length);
    for (int i = 0; i < length; i += 4) {
        uint32_t word = 0;
        for (int j = 0; j < 4 && i + j < length; j++) word |= (uint32_t) (unsigned char) text[i + j] << (j * 8);
        put(l, (int32_t) word);
    }
}

static int contains_dark(JNIEnv *env, jbyteArray theme) {
    if (theme == NULL) return 0;
    jsize n = (*env)->GetArrayLength(env, theme);
    jbyte *bytes = (*env)->GetByteArrayElements(env, theme, NULL);
    int dark = 0;
    for (jsize i = 0; i + 6 <= n && !dark; i++) {
        dark = memcmp(bytes + i, "\"dark\"", 6) == 0;
    }
    (*env)->ReleaseByteArrayElements(env, theme, bytes, JNI_ABORT);
    return dark;
}

static session *get(jlong handle) {
    return (session *) (intptr_t) handle;
}

JNIEXPORT jint JNICALL Java_org_telegram_utils_twidget_WidgetEngineService_installSeccomp(JNIEnv *env, jclass cls, jboolean debug) {
    /* The stand-in runs inside the host's own process, so it installs no system-call filter. */
    return 0;
}

JNIEXPORT void JNICALL Java_org_telegram_utils_twidget_WidgetSandboxNative_registerResources(JNIEnv *env, jclass cls,
        jbyteArray version, jbyteArray sandbox_js, jbyteArray validator_js, jbyteArray renderer_js, jbyteArray sandbox_qbc, jbyteArray validator_qbc) {
    pthread_mutex_lock(&lock);
    jsize n = version == NULL ? 0 : (*env)->GetArrayLength(env, version);
    if (n > (jsize) sizeof(bundle_version) - 1) n = sizeof(bundle_version) - 1;
    if (n > 0) (*env)->GetByteArrayRegion(env, version, 0, n, (jbyte *) bundle_version);
    bundle_version[n] = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_org_telegram_utils_twidget_WidgetSandboxNative_configure(JNIEnv *env, jclass cls, jboolean debug, jboolean profile) {
    debug_frames = debug || profile;
}

static float card_height(session *s) {
    return s->height > 0 ? s->height : fmaxf(50, PAD + s->actions * ROW + s->lines * LINE + 4);
}

/* The button at x, y, or -1. */
static int button_at(session *s, float x, float y) {
    int row = y < PAD ? -1 : (int) ((y - PAD) / ROW);
    if (row < 0 || row >= s->actions || y - PAD - row * ROW > BUTTON || x < PAD || x > s->width - PAD) return -1;
    return row;
}

JNIEXPORT jlong JNICALL Java_org_telegram_utils_twidget_WidgetSandboxNative_create(JNIEnv *env, jclass cls, jbyteArray theme,
        jfloat width, jfloat density, jboolean interactive) {
    session *s = calloc(1, sizeof(session));
    s->width = width > 0 ? width : 1;
    s->density = density > 0 ? density : 1;
    s->dark = contains_dark(env, theme);
    s->interactive = interactive;
    s->pressed = -1;
    s->font = -1;
    paused = 0;
    return (jlong) (intptr_t) s;
}

JNIEXPORT void JNICALL Java_org_telegram_utils_twidget_WidgetSandboxNative_destroy(JNIEnv *env, jclass cls, jlong handle) {
    pthread_mutex_lock(&lock);
    free(get(handle)->text);
    free(get(handle));
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_org_telegram_utils_twidget_WidgetSandboxNative_pause(JNIEnv *env, jclass cls, jboolean value) {
    paused = value;
}

JNIEXPORT void JNICALL Java_org_telegram_utils_twidget_WidgetSandboxNative_setCard(JNIEnv *env, jclass cls, jlong handle, jbyteArray text,
        jint lines, jint actions, jfloat height, jint font) {
    jsize n = (*env)->GetArrayLength(env, text);
    char *copy = malloc((size_t) n + 1);
    (*env)->GetByteArrayRegion(env, text, 0, n, (jbyte *) copy);
    copy[n] = 0;
    pthread_mutex_lock(&lock);
    session *s = get(handle);
    free(s->text);
    s->text = copy;
    s->lines = lines;
    s->actions = actions;
    s->height = height;
    s->font = font;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_org_telegram_utils_twidget_WidgetSandboxNative_setTheme(JNIEnv *env, jclass cls, jlong handle, jbyteArray theme) {
    int dark = contains_dark(env, theme);
    pthread_mutex_lock(&lock);
    get(handle)->dark = dark;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_org_telegram_utils_twidget_WidgetSandboxNative_setWidth(JNIEnv *env, jclass cls, jlong handle, jfloat width) {
    pthread_mutex_lock(&lock);
    if (width > 0) get(handle)->width = width;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_org_telegram_utils_twidget_WidgetSandboxNative_setInteractive(JNIEnv *env, jclass cls, jlong handle, jboolean value) {
    pthread_mutex_lock(&lock);
    get(handle)->interactive = value;
    pthread_mutex_unlock(&lock);
}

/* A finger goes down on, or lifts from, the card: a lift on the button it went down on is a tap of that button. */
JNIEXPORT jint JNICALL Java_org_telegram_utils_twidget_WidgetSandboxNative_touch(JNIEnv *env, jclass cls, jlong handle, jint action,
        jfloat x, jfloat y) {
    int tapped = -1;
    pthread_mutex_lock(&lock);
    session *s = get(handle);
    if (action == 0) {
        s->pressed = button_at(s, x, y);
    } else if (action == 1 || action == 3) {
        if (action == 1 && s->pressed >= 0 && button_at(s, x, y) == s->pressed) tapped = s->pressed;
        s->pressed = -1;
    }
    pthread_mutex_unlock(&lock);
    return tapped;
}

/* One frame: a 16-byte header (pixel width, pixel height, density bits, flags) and the display list. */
JNIEXPORT jbyteArray JNICALL Java_org_telegram_utils_twidget_WidgetSandboxNative_frame(JNIEnv *env, jclass cls, jlong handle, jfloat time_ms) {
    list l = {0};
    pthread_mutex_lock(&lock);
    session *s = get(handle);
    float w = s->width;
    float h = card_height(s);
    uint32_t background = s->dark ? 0xFF1C242EU : 0xFFFFFFFFU;
    uint32_t ink = s->dark ? 0xFFFFFFFFU : 0xFF1C242EU;
    op_round_rect(&l, 0, 0, w, h, 12, background);
    const char *line = s->text;
    for (int i = 0; line != NULL && *line && i < s->lines + s->actions; i++) {
        const char *end = strchr(line, '\n');
        int length = end != NULL ? (int) (end - line) : (int) strlen(line);
        if (i < s->actions) {
            float top = PAD + i * ROW;
            op_round_rect(&l, PAD, top, w - PAD, top + BUTTON, 8, s->pressed == i ? 0xFF2A6FB0U : 0xFF3D8EDBU);
            if (s->font >= 0) op_text(&l, s->font, PAD + 12, top + 21, 0xFFFFFFFFU, line, length);
        } else if (s->font >= 0) {
            op_text(&l, s->font, PAD, PAD + s->actions * ROW + 16 + (i - s->actions) * LINE, ink, line, length);
        }
        line = end != NULL ? end + 1 : line + length;
    }
    int width_px = (int) lroundf(w * s->density);
    int height_px = (int) lroundf(h * s->density);
    float density = s->density;
    s->frames++;
    int flags = paused ? 1 : 0;
    pthread_mutex_unlock(&lock);

    jsize size = 16 + l.count * 4;
    jbyteArray out = (*env)->NewByteArray(env, size);
    if (out != NULL) {
        unsigned char header[16];
        int32_t values[4] = {width_px, height_px, 0, flags};
        memcpy(&values[2], &density, sizeof(float));
        for (int i = 0; i < 4; i++) {
            uint32_t v = (uint32_t) values[i];
            header[i * 4] = v & 0xFF;
            header[i * 4 + 1] = (v >> 8) & 0xFF;
            header[i * 4 + 2] = (v >> 16) & 0xFF;
            header[i * 4 + 3] = (v >> 24) & 0xFF;
        }
        (*env)->SetByteArrayRegion(env, out, 0, 16, (jbyte *) header);
        for (int i = 0; i < l.count; i++) {
            uint32_t v = (uint32_t) l.words[i];
            unsigned char b[4] = {v & 0xFF, (v >> 8) & 0xFF, (v >> 16) & 0xFF, (v >> 24) & 0xFF};
            (*env)->SetByteArrayRegion(env, out, 16 + i * 4, 4, (jbyte *) b);
        }
    }
    free(l.words);
    if (debug_frames) {
        fprintf(stderr, "twidget: frame %dx%d (%s)\n", width_px, height_px, bundle_version);
    }
    return out;
}

JNIEXPORT jbyteArray JNICALL Java_org_telegram_utils_twidget_WidgetSandboxNative_state(JNIEnv *env, jclass cls, jlong handle) {
    char json[160];
    pthread_mutex_lock(&lock);
    session *s = get(handle);
    int n = snprintf(json, sizeof(json), "{\"loaded\":true,\"rendered\":%s,\"height\":%.1f,\"resizeAnchor\":\"top\"}",
            s->frames > 0 ? "true" : "false", card_height(s));
    pthread_mutex_unlock(&lock);
    jbyteArray out = (*env)->NewByteArray(env, n);
    if (out != NULL) (*env)->SetByteArrayRegion(env, out, 0, n, (jbyte *) json);
    return out;
}
