package jp.talvolix.android.MakotoReader;

import android.content.Context;
import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric set-up: appcompat 23's TintResources is built with the public Resources constructor,
 * which takes the JVM's class loader, so its drawables fail to inflate under the sandbox. This
 * gives it the class loader of the Resources it wraps.
 */
@Implements(className = "android.support.v7.widget.TintResources", isInAndroidSdk = false)
public class ShadowTintResources extends ShadowResources {
    /**
     * The TintResources instance being built, which the constructor below sets up.
     */
    @RealObject
    private Resources mRealResources;

    @Implementation
    protected void __constructor__(Context context, Resources res) {
        // The real constructor must run first, because it sets the instance's own class loader,
        // which the next line then overwrites.
        Shadow.invokeConstructor(mRealResources.getClass(), mRealResources,
                ClassParameter.from(Context.class, context), ClassParameter.from(Resources.class, res));
        // Copies the class loader of the wrapped res, so its drawables inflate inside the sandbox.
        ReflectionHelpers.setField(Resources.class, mRealResources, "mClassLoader",
                ReflectionHelpers.getField(res, "mClassLoader"));
    }
}
