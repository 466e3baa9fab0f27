/* native-lib: JNI methods of com.syvinor.vpn.activity.UIActivity. */
#include <jni.h>

/* The rewarded ad unit key is not part of this repository: no key is handed back. */
JNIEXPORT jstring JNICALL
Java_com_syvinor_vpn_activity_UIActivity_getGoogleRewardedAdKey(JNIEnv *env, jobject thiz) {
    return NULL;
}
