/*
 * Robolectric shadows that let the ActivityGroup tab screen start its child activities. Two of
 * them are empty, so Robolectric's own TabHost and TabSpec shadows give way to the framework code.
 * The other two answer the sandbox check and restore an activity's parent.
 */
package com.fenbevel.jzapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part where Robolectric at sdk 35 falls short of a phone, so that the tab screen's
 * ActivityGroup starts its tabs as a phone does. Listed in robolectric.properties.
 */
public class HostShadows {

	/** At sdk 35 the launch of a child activity asks this with a null context. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class SandboxAuthority {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Always false, so no child launch is treated as a sandbox activity and the null
			// context is never touched.
			return false;
		}
	}

	/** Empty: TabHost's real code runs, so an intent tab starts its activity. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	/** Empty: TabSpec's real code runs. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** getParent() falls back to the real parent, the ActivityGroup. */
	@Implements(Activity.class)
	public static class ParentActivity extends ShadowActivity {
		/**
		 * Robolectric injects the activity this shadow belongs to, giving access to its framework
		 * fields.
		 */
		@RealObject
		Activity realActivity;

		@Implementation
		@Override
		public Activity getParent() {
			Activity parent = super.getParent();
			// mParent is the activity's framework field for its parent; the fallback reads it when
			// the shadow gives null. Without it, tabs could not reach their ActivityGroup, and
			// DetailTest could not read the started intent.
			return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
		}
	}
}
