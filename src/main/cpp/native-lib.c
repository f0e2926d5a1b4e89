#include <jni.h>

/* Each function hands MyApp the API key given to the build as API_KEY (Maven property api.key). */
#ifndef API_KEY
#define API_KEY "local-stub-key"
#endif

#define KEY_FUNCTION(name) \
    JNIEXPORT jstring JNICALL Java_com_zenlavex_smarttube_MyApp_##name(JNIEnv *env, jobject thiz) { \
        return (*env)->NewStringUTF(env, API_KEY); \
    }

KEY_FUNCTION(invokeNativeFunction)
KEY_FUNCTION(invokeNativeFunction2)
KEY_FUNCTION(invokeNativeFunction3)
KEY_FUNCTION(invokeNativeFunction4)
KEY_FUNCTION(invokeNativeFunction5)
KEY_FUNCTION(invokeNativeFunction6)
KEY_FUNCTION(invokeNativeFunction7)
KEY_FUNCTION(invokeNativeFunction8)
KEY_FUNCTION(invokeNativeFunction9)
KEY_FUNCTION(invokeNativeFunction10)
