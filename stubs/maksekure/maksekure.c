/* Stand-in for the native library MakSekure, whose real copy hides the ads server's address:
 * MitAdsService() returns the Java system property "ads.base.url" (or the environment variable
 * ADS_BASE_URL), e.g. http://127.0.0.1:8080/ for the ads server stand-in; "" when neither is set. */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_music_player_cas_photo_MitUtils_LoadMakSekure_MitAdsService(JNIEnv *env, jobject self) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    const char *fromEnv = getenv("ADS_BASE_URL");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "ads.base.url"), (*env)->NewStringUTF(env, fromEnv ? fromEnv : ""));
}
