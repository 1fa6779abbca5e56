/*
 * Stand-in for the image-filter library's native part (libNativeImageProcessor), which is not on
 * this host. CurveFragment loads it as its class initialises and calls none of its functions, so
 * the build compiles this empty file into target/native/libNativeImageProcessor.so for the tests.
 */
