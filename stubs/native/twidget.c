/* Stand-in for libtwidget, the native widget engine of org.telegram.utils.twidget (WidgetSandboxNative,
 * WidgetEngineService): no script engine; each session draws a plain card of the widget's width that
 * shows its data size, the last answer to its requests and taps, in the display-list format OpPainter reads. */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define CARD_HEIGHT 120.0f

typedef struct {
    float width;      /* widget units (dp) */
    float density;
    int dark;
    int interactive;
    int pressed;
    int taps;
    int data_length;
    int answers;
    int last_code;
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

static void op_rect(list *l, float left, float top, float right, float bottom, uint32_t color) {
    put(l, 6);
    put(l, 5);
    put_float(l, left);
    put_float(l, top);
    put_float(l, right);
    put_float(l, bottom);
    put(l, (int32_t) color);
}

static void op_circle(list *l, float cx, float cy, float r, uint32_t color) {
    put(l, 8);
    put(l, 4);
    put_float(l, cx);
    put_float(l, cy);
    put_float(l, r);
    put(l, (int32_t) color);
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

JNIEXPORT jlong JNICALL Java_org_telegram_utils_twidget_WidgetSandboxNative_create(JNIEnv *env, jclass cls, jbyteArray type,
        jbyteArray theme, jfloat width, jfloat density, jint cpu_multiplier, jbyteArray data, jboolean interactive) {
    session *s = calloc(1, sizeof(session));
    s->width = width > 0 ? width : 1;
    s->density = density > 0 ? density : 1;
    s->dark = contains_dark(env, theme);
    s->interactive = interactive;
    s->data_length = data == NULL ? 0 : (*env)->GetArrayLength(env, data);
    paused = 0;
    return (jlong) (intptr_t) s;
}

JNIEXPORT void JNICALL Java_org_telegram_utils_twidget_WidgetSandboxNative_destroy(JNIEnv *env, jclass cls, jlong handle) {
    pthread_mutex_lock(&lock);
    free(get(handle));
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_org_telegram_utils_twidget_WidgetSandboxNative_pause(JNIEnv *env, jclass cls, jboolean value) {
    paused = value;
}

JNIEXPORT void JNICALL Java_org_telegram_utils_twidget_WidgetSandboxNative_setData(JNIEnv *env, jclass cls, jlong handle, jbyteArray data) {
    pthread_mutex_lock(&lock);
    get(handle)->data_length = data == NULL ? 0 : (*env)->GetArrayLength(env, data);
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

JNIEXPORT void JNICALL Java_org_telegram_utils_twidget_WidgetSandboxNative_touch(JNIEnv *env, jclass cls, jlong handle, jint action,
        jfloat x, jfloat y) {
    pthread_mutex_lock(&lock);
    session *s = get(handle);
    if (action == 0) {
        s->pressed = 1;
    } else if (action == 1 || action == 3) {
        if (action == 1 && s->pressed) s->taps++;
        s->pressed = 0;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_org_telegram_utils_twidget_WidgetSandboxNative_callbackResult(JNIEnv *env, jclass cls, jlong handle,
        jlong callback_id, jint code, jbyteArray payload) {
    pthread_mutex_lock(&lock);
    session *s = get(handle);
    s->answers++;
    s->last_code = code;
    pthread_mutex_unlock(&lock);
}

/* One frame: a 16-byte header (pixel width, pixel height, density bits, flags) and the display list. */
JNIEXPORT jbyteArray JNICALL Java_org_telegram_utils_twidget_WidgetSandboxNative_frame(JNIEnv *env, jclass cls, jlong handle, jfloat time_ms) {
    list l = {0};
    pthread_mutex_lock(&lock);
    session *s = get(handle);
    float w = s->width;
    uint32_t background = s->dark ? 0xFF1C242EU : 0xFFFFFFFFU;
    uint32_t accent = s->pressed ? 0xFF2A6FB0U : 0xFF3D8EDBU;
    uint32_t muted = s->dark ? 0xFF3A4756U : 0xFFE4E9EFU;
    op_round_rect(&l, 0, 0, w, CARD_HEIGHT, 12, background);
    op_round_rect(&l, 12, 12, w - 12, 44, 8, accent);
    /* The data bar grows with the size of the widget's data, up to the card's width. */
    float bar = fminf(w - 24, 12 + s->data_length * 2.0f);
    op_rect(&l, 12, 58, w - 12, 66, muted);
    op_rect(&l, 12, 58, 12 + fmaxf(0, bar - 12), 66, accent);
    /* One dot per tap (up to ten), then one per answered request in the answer's colour. */
    for (int i = 0; i < s->taps && i < 10; i++) {
        op_circle(&l, 20 + i * 16.0f, 86, 5, accent);
    }
    for (int i = 0; i < s->answers && i < 10; i++) {
        op_circle(&l, 20 + i * 16.0f, 104, 5, s->last_code == 0 ? 0xFF3CB371U : 0xFFD9534FU);
    }
    int width_px = (int) lroundf(w * s->density);
    int height_px = (int) lroundf(CARD_HEIGHT * s->density);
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
            s->frames > 0 ? "true" : "false", CARD_HEIGHT);
    pthread_mutex_unlock(&lock);
    jbyteArray out = (*env)->NewByteArray(env, n);
    if (out != NULL) (*env)->SetByteArrayRegion(env, out, 0, n, (jbyte *) json);
    return out;
}
