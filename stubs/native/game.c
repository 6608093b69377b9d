/* Stand-in for the game's native core: the two JNI methods of PurchaseHelper. */
#include <jni.h>
#include <stdio.h>
#include <string.h>

/* items 1 and 2; any other item or field answers "" */
static const char *items[2][6] = {
    {"600", "金币礼包", "TOOL1", "001", "30000001", "1"},
    {"1000", "狙击枪", "TOOL2", "002", "30000002", "0"},
};
static const char *fields[] = {"Price", "ProductName", "CT", "CU", "GD", "Repeatable"};

JNIEXPORT jstring JNICALL Java_com_evverix_sniper_PurchaseHelper_getPayDataStr(JNIEnv *env, jobject self, jint gid, jstring field)
{
    const char *f = (*env)->GetStringUTFChars(env, field, NULL);
    const char *value = "";
    for (int k = 0; k < 6 && gid >= 1 && gid <= 2; k++)
        if (!strcmp(fields[k], f))
            value = items[gid - 1][k];
    (*env)->ReleaseStringUTFChars(env, field, f);
    return (*env)->NewStringUTF(env, value);
}

JNIEXPORT void JNICALL Java_com_evverix_sniper_PurchaseHelper_billingCallBack(JNIEnv *env, jobject self, jint code)
{
    char msg[32];
    snprintf(msg, sizeof msg, "billingCallBack %d", code);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, msg));
}
