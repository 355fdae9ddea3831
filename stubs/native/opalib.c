/*
 * Stand-in for the native game that hosts opalib (its Cocos2d-x/JUCE library is not in the tree): it
 * exports the native methods the library calls and plays the game's part by noting each call, one line
 * each, in the game's log. The example host reads the log back (and empties it) with takeGameLog.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char *game_log;
static size_t log_length;

static void note(const char *format, ...) {
    char line[1024];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line - 1, format, args);
    va_end(args);
    strcat(line, "\n");
    pthread_mutex_lock(&lock);
    size_t length = strlen(line);
    char *grown = realloc(game_log, log_length + length + 1);
    if (grown != NULL) {
        game_log = grown;
        memcpy(game_log + log_length, line, length + 1);
        log_length += length;
    }
    pthread_mutex_unlock(&lock);
}

/* A Java string as UTF-8 in buffer (empty for null). */
static const char *text(JNIEnv *env, jstring string, char *buffer, size_t size) {
    buffer[0] = '\0';
    if (string != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, string, NULL);
        snprintf(buffer, size, "%s", chars);
        (*env)->ReleaseStringUTFChars(env, string, chars);
    }
    return buffer;
}

JNIEXPORT jstring JNICALL Java_com_syvevia_opalib_example_ExampleGameActivity_takeGameLog(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    jstring log = (*env)->NewStringUTF(env, game_log != NULL ? game_log : "");
    free(game_log);
    game_log = NULL;
    log_length = 0;
    pthread_mutex_unlock(&lock);
    return log;
}

JNIEXPORT void JNICALL Java_com_syvevia_opalib_app_OPApplication_initialiseJUCE(JNIEnv *env, jclass cls, jobject context) {
    note("initialiseJUCE");
}

JNIEXPORT void JNICALL Java_com_syvevia_opalib_ads_OpenAdImplementation_onAppOpenAdLoaded(JNIEnv *env, jclass cls, jboolean success) {
    note("onAppOpenAdLoaded %s", success ? "true" : "false");
}

JNIEXPORT void JNICALL Java_com_syvevia_opalib_ads_AdsManager_bannerLoaded(JNIEnv *env, jclass cls) {
    note("bannerLoaded");
}

JNIEXPORT void JNICALL Java_com_syvevia_opalib_iap_Backend_onItemData(JNIEnv *env, jclass cls, jstring sku, jstring price,
        jstring priceCurrencyCode, jstring description, jfloat priceFloat, jstring title, jstring periodUnitStr,
        jint recurrencyInPeriodUnit, jstring freeTrialPeriodString) {
    char a[256], b[256], c[256], d[256], e[256], f[256], g[256];
    note("onItemData %s|%s|%s|%s|%g|%s|%s|%d|%s", text(env, sku, a, sizeof a), text(env, price, b, sizeof b),
         text(env, priceCurrencyCode, c, sizeof c), text(env, description, d, sizeof d), priceFloat,
         text(env, title, e, sizeof e), text(env, periodUnitStr, f, sizeof f), recurrencyInPeriodUnit,
         text(env, freeTrialPeriodString, g, sizeof g));
}

JNIEXPORT void JNICALL Java_com_syvevia_opalib_iap_Backend_onInitialized(JNIEnv *env, jclass cls) {
    note("onInitialized");
}

JNIEXPORT void JNICALL Java_com_syvevia_opalib_iap_Backend_delegateOnPurchaseSucceed(JNIEnv *env, jclass cls, jstring productId,
        jstring orderId, jstring signature, jstring pubKey, jlong timestamp, jboolean needsValidation) {
    char a[256], b[256], c[256], d[256];
    note("delegateOnPurchaseSucceed %s|%s|%s|%s|%lld|%s", text(env, productId, a, sizeof a), text(env, orderId, b, sizeof b),
         text(env, signature, c, sizeof c), text(env, pubKey, d, sizeof d), (long long) timestamp,
         needsValidation ? "true" : "false");
}

JNIEXPORT void JNICALL Java_com_syvevia_opalib_iap_Backend_delegateOnPurchaseFail(JNIEnv *env, jclass cls) {
    note("delegateOnPurchaseFail");
}

JNIEXPORT void JNICALL Java_com_syvevia_opalib_iap_Backend_onSubscriptionVerified(JNIEnv *env, jclass cls, jstring productId, jboolean isValid) {
    char a[256];
    note("onSubscriptionVerified %s|%s", text(env, productId, a, sizeof a), isValid ? "true" : "false");
}

JNIEXPORT void JNICALL Java_com_syvevia_opalib_iap_Backend_delegateOnServiceStarted(JNIEnv *env, jclass cls) {
    note("delegateOnServiceStarted");
}

JNIEXPORT void JNICALL Java_com_syvevia_opalib_iap_Backend_delegateOnTransactionStart(JNIEnv *env, jclass cls) {
    note("delegateOnTransactionStart");
}

JNIEXPORT void JNICALL Java_com_syvevia_opalib_iap_Backend_delegateOnTransactionEnd(JNIEnv *env, jclass cls) {
    note("delegateOnTransactionEnd");
}
