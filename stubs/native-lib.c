/*
 * Stand-in for the app's native-lib: the key transform behind stringFromJNI is not part of this
 * project, so this library hands its input back unchanged.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_library_General_stringFromJNI(JNIEnv *env, jobject thiz, jstring input) {
    (void) env; (void) thiz;
    return input;
}
