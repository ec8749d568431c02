/*
 * Stand-in for the mimaxia_ffi native library: MxNative.call hands the request to the Java vault
 * stand-in mimaxia.ffi.Vault, found through the class loader of MxNative.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_cc_soft_mimaxia_MxNative_call(JNIEnv *env, jclass cls, jstring req) {
    jclass vault = (*env)->FindClass(env, "mimaxia/ffi/Vault");
    if (vault == NULL) {
        return NULL;
    }
    jmethodID call = (*env)->GetStaticMethodID(env, vault, "call", "(Ljava/lang/String;)Ljava/lang/String;");
    if (call == NULL) {
        return NULL;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, vault, call, req);
}
