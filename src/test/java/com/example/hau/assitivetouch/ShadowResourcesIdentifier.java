/*
 * Lets resource names saved with a leading '@' resolve under Robolectric by changing only the name
 * argument before delegating.
 */
package com.example.hau.assitivetouch;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Android resolves getIdentifier("@mipmap/ic_touch_01", null, package), skipping the leading '@';
 * Robolectric's copy of that parser does not and returns 0. This drops the '@' and calls the real
 * method, so the host behaves like Android.
 */
@Implements(Resources.class)
public class ShadowResourcesIdentifier extends ShadowResources {
    @RealObject
    private Resources resources;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        // Only one leading '@' is removed; the type and package arguments pass through unchanged.
        String withoutAt = name.startsWith("@") ? name.substring(1) : name;
        // The @Direct reflector reaches the real implementation instead of this shadow, so the
        // call does not loop back into this method.
        return reflector(ResourcesReflector.class, resources).getIdentifier(withoutAt, defType, defPackage);
    }

    /**
     * Declares the signature that the reflector binds to on the real Resources object.
     */
    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
