/* Stand-in for the native relay library of org.telegram.ui.koddela.KodDelaTelegramRoute (libkoddelaroute). */
#include <jni.h>
#include <string.h>
#include <time.h>

/* The relay state: the gateway it was started for and the end of its lease (monotonic clock). */
static char gateway[1024];
static int running;
static long long lease_end_ms;
static char last_error[128] = "";

static long long now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (long long) ts.tv_sec * 1000LL + ts.tv_nsec / 1000000LL;
}

static void fail(const char *message) {
    strncpy(last_error, message, sizeof(last_error) - 1);
    last_error[sizeof(last_error) - 1] = 0;
}

/* Starts the relay for a gateway grant: a JSON object naming host, port, security, transport and path. */
JNIEXPORT jint JNICALL Java_org_telegram_ui_koddela_KodDelaTelegramRoute_nativeStart(JNIEnv *env, jclass cls, jstring json) {
    if (json == NULL) {
        fail("no gateway");
        return 1;
    }
    const char *text = (*env)->GetStringUTFChars(env, json, NULL);
    if (text == NULL) return 1;
    int valid = strlen(text) < sizeof(gateway) && strstr(text, "\"host\"") != NULL
            && strstr(text, "\"tls\"") != NULL && strstr(text, "\"ws\"") != NULL;
    if (valid) {
        strcpy(gateway, text);
        running = 1;
        lease_end_ms = 0;
        last_error[0] = 0;
    } else {
        fail("invalid gateway");
    }
    (*env)->ReleaseStringUTFChars(env, json, text);
    return valid ? 0 : 1;
}

/* Extends the lease by 1 to 65 seconds; the relay counts as ready only within its lease. */
JNIEXPORT jint JNICALL Java_org_telegram_ui_koddela_KodDelaTelegramRoute_nativeRenewLease(JNIEnv *env, jclass cls, jint seconds) {
    if (!running) {
        fail("relay not running");
        return 1;
    }
    if (seconds < 1 || seconds > 65) {
        fail("invalid lease");
        return 1;
    }
    lease_end_ms = now_ms() + (long long) seconds * 1000LL;
    return 0;
}

JNIEXPORT jboolean JNICALL Java_org_telegram_ui_koddela_KodDelaTelegramRoute_nativeReady(JNIEnv *env, jclass cls) {
    return running && now_ms() < lease_end_ms ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_org_telegram_ui_koddela_KodDelaTelegramRoute_nativeStop(JNIEnv *env, jclass cls) {
    running = 0;
    lease_end_ms = 0;
    gateway[0] = 0;
}

JNIEXPORT jstring JNICALL Java_org_telegram_ui_koddela_KodDelaTelegramRoute_nativeLastError(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, last_error);
}
