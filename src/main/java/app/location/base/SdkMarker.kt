package app.location.base

/**
 * Marker for SDK entry point classes.
 */
@RequiresOptIn(message = "public entry points should only be used outside of the SDK implementation." +
        " See https://docs.example/reference/coding_annotations.md")
internal annotation class SdkMarker
