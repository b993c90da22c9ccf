package com.esri.arcgisruntime.internal.util;

import android.content.Context;

import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreElementReference;
import com.esri.arcgisruntime.internal.jni.CoreResourceProvider;
import com.esri.arcgisruntime.internal.jni.ElementCallback;

/**
 * Gives the core the Android context's data it asks for: the localized strings of the network
 * analysis tasks and the route tracker ("arcgisruntime_na_" string resources). One instance per
 * application context.
 */
public final class ContextHelper {

	private static final String RESOURCE_PREFIX = "arcgisruntime_na_";

	/**
	 * Only one instance is kept. It is replaced when a different application context is passed.
	 */
	private static ContextHelper sInstance;

	private final Context mContext;
	private final CoreResourceProvider mResourceProvider;

	// Held in a field: the provider keeps its callback only weakly.
	private final ElementCallback mGetResourceStringCallback = new ElementCallback() {
		@Override
		public void onElementChanged(String uri, String parameters, CoreArray constants,
				CoreElementReference resource) {
			// The finally block disposes the constants and releases the reference on every path,
			// even when the lookup throws.
			try {
				String text = getResourceString(uri, parameters);
				// When no string is found, the reference is left unset and only released.
				if (text != null && resource != null) {
					resource.setElement(CoreElement.fromString(text));
				}
			} finally {
				if (constants != null) {
					constants.dispose();
				}
				if (resource != null) {
					resource.release();
				}
			}
		}
	};

	private ContextHelper(Context context) {
		mContext = context;
		mResourceProvider = new CoreResourceProvider();
		mResourceProvider.setGetResourceStringCallback(mGetResourceStringCallback);
	}

	public static synchronized ContextHelper getInstance(Context context) {
		Preconditions.checkNotNull(context, "context");
		// The application context is preferred, so the helper never holds an activity. The given
		// context is used when getApplicationContext returns null.
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// The contexts are compared by identity. A new context makes a new helper with a new
		// provider, and the old provider is no longer handed out.
		if (sInstance == null || sInstance.mContext != appContext) {
			sInstance = new ContextHelper(appContext);
		}
		return sInstance;
	}

	/**
	 * The provider the core tasks read the context's data from.
	 */
	public CoreResourceProvider getContextData() {
		return mResourceProvider;
	}

	/**
	 * The string named by the uri, with the parameters (e.g. a plural form) as suffix when such a
	 * string exists; null if neither exists.
	 */
	private String getResourceString(String uri, String parameters) {
		// For example, uri "directions/turn-left" gives "arcgisruntime_na_directions_turn_left".
		// With parameters "one", "arcgisruntime_na_directions_turn_left_one" is tried first.
		String name = RESOURCE_PREFIX + toResourceName(uri);
		// Zero is getIdentifier's result for "not found", so it also marks "keep looking".
		int id = 0;
		if (StringUtil.isNotEmpty(parameters)) {
			id = findString(name + "_" + toResourceName(parameters));
		}
		// When the parameterized name is not found, this falls back to the plain name.
		if (id == 0) {
			id = findString(name);
		}
		return id != 0 ? mContext.getString(id) : null;
	}

	private int findString(String name) {
		return mContext.getResources().getIdentifier(name, "string", mContext.getPackageName());
	}

	private static String toResourceName(String value) {
		// Every character outside letters, digits and underscore becomes an underscore, since
		// resource names allow no others. A null value gives "", so a null uri leaves just the
		// prefix.
		return value == null ? "" : value.replaceAll("[^A-Za-z0-9_]", "_");
	}
}
