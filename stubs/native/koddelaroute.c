/* Stand-in for the native relay library of org.telegram.ui.koddela.KodDelaTelegramRoute (libkoddelaroute). */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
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

/* Copies the string field of the grant into out, undoing the escapes org.json writes (\/, \", \\); 0 when absent. */
static int string_field(const char *json, const char *key, char *out, size_t size) {
    char name[32];
    snprintf(name, sizeof(name), "\"%s\":\"", key);
    const char *at = strstr(json, name);
    if (at == NULL) return 0;
    size_t n = 0;
    for (at += strlen(name); *at != '"'; at++) {
        if (*at == '\\' && (*++at != '/' && *at != '"' && *at != '\\')) return 0;
        if (*at == 0 || n + 1 >= size) return 0;
        out[n++] = *at;
    }
    out[n] = 0;
    return 1;
}

/* The number field of the grant; -1 when absent or not a whole number. */
static long number_field(const char *json, const char *key) {
    char name[32], *end;
    snprintf(name, sizeof(name), "\"%s\":", key);
    const char *at = strstr(json, name);
    if (at == NULL || *(at += strlen(name)) < '0' || *at > '9') return -1;
    long value = strtol(at, &end, 10);
    return *end == ',' || *end == '}' ? value : -1;
}

/* Starts the relay for a gateway grant, as KodDelaTelegramRoute hands it: the JSON object with host,
 * port, security ("tls"), transport ("ws") and path. */
JNIEXPORT jint JNICALL Java_org_telegram_ui_koddela_KodDelaTelegramRoute_nativeStart(JNIEnv *env, jclass cls, jstring json) {
    if (json == NULL) {
        fail("no gateway");
        return 1;
    }
    const char *text = (*env)->GetStringUTFChars(env, json, NULL);
    if (text == NULL) return 1;
    char host[256], security[16], transport[16], path[512];
    long port = number_field(text, "port");
    int valid = strlen(text) < sizeof(gateway) && string_field(text, "host", host, sizeof(host))
            && host[0] != 0 && strspn(host, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.-") == strlen(host)
            && port >= 1 && port <= 65535
            && string_field(text, "security", security, sizeof(security)) && strcmp(security, "tls") == 0
            && string_field(text, "transport", transport, sizeof(transport)) && strcmp(transport, "ws") == 0
            && string_field(text, "path", path, sizeof(path)) && path[0] == '/';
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
