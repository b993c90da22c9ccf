package com.esri.navigator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.support.multidex.MultiDexApplication
import android.support.v4.app.NotificationManagerCompat
import android.support.v7.preference.PreferenceManager
import com.esri.apps.androidattachments.AttachmentsCache
import com.esri.apps.androidcomponents.system.ConfigurationChangedEventWrapper
import com.esri.apps.androidcore.activities.ActivityDependencyRegistry
import com.esri.apps.androidcore.activities.AppEntryActivity
import com.esri.apps.androidcore.activities.AsyncActivityProviderImpl
import com.esri.apps.androidcore.activities.CurrentActivityMonitor
import com.esri.apps.androidcore.activities.addFlagsToClearOtherActivities
import com.esri.apps.androidcore.activities.OrientationLocker
import com.esri.apps.androidcore.network.NetworkStateChangeReceiver
import com.esri.apps.androidcore.permission.PermissionRegistrar
import com.esri.apps.androidcore.util.toBundle
import com.esri.apps.asalquartz.ArcGisApplicationInitializer
import com.esri.apps.asalquartz.initializeAsal
import com.esri.apps.commoncomponents.security.Cryptographer
import com.esri.apps.core.lifecycle.LifecycleEvent
import com.esri.apps.core.lifecycle.NewDataEvent
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.StickyEvent
import com.esri.apps.legacy.BusProvider
import com.esri.apps.legacy.CurrentActivityProvider
import com.esri.apps.legacy.EsriAppContextProvider
import com.esri.apps.legacy.events.activity.OnActivityNewIntentEvent
import com.esri.apps.repositories.KeyValueRepository
import com.esri.apps.repositories.MapKeyValueRepository
import com.esri.navigator.deeplink.MapRequest
import com.esri.navigator.deeplink.MapRequestStateManager
import com.esri.navigator.dependencies.AppEntryPointDependenciesImpl
import com.esri.navigator.dependencies.DependencyProvider
import com.google.common.base.Supplier
import com.jakewharton.threetenabp.AndroidThreeTen
import java.util.LinkedHashMap
import java.util.UUID

/**
 * Builds the app's shared dependency graph in onCreate, then waits for the first activity before
 * wiring the activity-bound pieces (coordinator, permissions, orientation, configuration events),
 * and turns deep-link lifecycle events into MapRequests raised on applicationMessageReceived.
 */
class NavigatorApplication : MultiDexApplication(), com.esri.apps.androidcore.application.EsriApplication {

	override val activityDependencyRegistry = ActivityDependencyRegistry()
	/**
	 * Backing store handed to AppEntryPointDependenciesImpl in setEntryPointDependencies; the
	 * LinkedHashMap keeps entries in insertion order.
	 */
	private val dependencyRepository: KeyValueRepository = MapKeyValueRepository(LinkedHashMap())
	private val cryptographer = Cryptographer()
	/**
	 * Shared by the activity monitor, the first-activity subscription, OrientationLocker,
	 * AsyncActivityProviderImpl and PermissionRegistrar, so all of them react to the same activity
	 * changes.
	 */
	private val activityEvent = RaisableEventImpl<Activity>()
	private val currentActivityMonitor = CurrentActivityMonitor(this, activityEvent)
	/**
	 * handleLifeCycleEvent raises parsed MapRequests here; the same instance feeds
	 * mapRequestStateManager and the entry-point dependencies.
	 */
	private val applicationMessageReceived = StickyEvent<Any>()
	private val mapRequestStateManager = MapRequestStateManager(applicationMessageReceived)
	/**
	 * Stays null until initializeFirstActivity runs, which is why onConfigurationChanged uses a
	 * safe call.
	 */
	private var deviceConfigurationChangedEventWrapper: ConfigurationChangedEventWrapper? = null
	/**
	 * Assigned only in initializeFirstActivity; reading it earlier, as onActivityBackPressed does,
	 * throws UninitializedPropertyAccessException.
	 */
	private lateinit var appCoordinator: AppCoordinator
	/**
	 * Becomes true once a non-entry activity is shown and false when the activity becomes null;
	 * the subscription uses it to finish a later AppEntryActivity.
	 */
	private var isActivityStarted = false

	/**
	 * Decrypted again on every access rather than cached.
	 */
	private val arcGisRuntimeLicense: String
		get() = cryptographer.decrypt(getString(R.string.arcgis_runtime_license_advanced_encrypted))

	/**
	 * Each resource array entry is decrypted separately, so the list keeps the array's order and
	 * length.
	 */
	private val arcGisRuntimeLicenseExtensions: List<String>
		get() = resources
			.getStringArray(R.array.arcgis_runtime_license_all_extensions_encrypted)
			.map { cryptographer.decrypt(it) }

	/**
	 * Reads the global set in setEntryPointDependencies; the cast throws if a different
	 * implementation was stored there.
	 */
	private val appEntryPointDependencies: AppEntryPointDependenciesImpl
		get() = DependencyProvider.appEntryPointDependencies as AppEntryPointDependenciesImpl

	/**
	 * setEntryPointDependencies must run before initArcGisApplication, because uniqueUserId reads
	 * DependencyProvider.appEntryPointDependencies.
	 */
	override fun onCreate() {
		super.onCreate()

		// Set defaults for the preferences.
		PreferenceManager.setDefaultValues(this, R.xml.navigator_profile, true)

		// Initialize ASAL.
		initializeAsal()

		AndroidThreeTen.init(this)

		// The supplier returns applicationContext when called rather than capturing it now.
		AttachmentsCache.init(object : Supplier<Context> {
			override fun get(): Context {
				return applicationContext
			}
		})

		setEntryPointDependencies()

		EsriAppContextProvider.registerApplication(object: com.esri.apps.legacy.application.EsriApplication {
			override fun getApplicationContext(): Context {
				return this@NavigatorApplication.applicationContext
			}
		})

		initArcGisApplication()
	}

	private fun initArcGisApplication() {
		// Passes the decrypted license, the referer string, the persistent user id and the
		// decrypted extensions.
		ArcGisApplicationInitializer(this,
				arcGisRuntimeLicense,
				getString(R.string.eaf_arcgis_referer),
				uniqueUserId,
				arcGisRuntimeLicenseExtensions)
	}

	/**
	 * Get-or-create: the first launch finds no value, generates a random UUID and stores it, so
	 * every later launch reads back the same id from the persistent repository.
	 */
	private val uniqueUserId: String
		get() {
			val repository = (DependencyProvider.appEntryPointDependencies as AppEntryPointDependenciesImpl)
					.genericPersistentKeyValueRepository
			val uniqueUserIdKey = "unique_user_id"
			var uniqueId = repository.get(uniqueUserIdKey, String::class.java)
			if (uniqueId == null) {
				uniqueId = UUID.randomUUID().toString()
				repository.set(uniqueUserIdKey, uniqueId)
			}
			return uniqueId!!
		}

	/**
	 * Runs the setup only while no activity exists, so a later entry-activity start does not
	 * subscribe or build a coordinator again.
	 */
	override fun onStartAppEntryActivity() {
		if (!currentActivityMonitor.hasActivity) {
			initializeFirstActivity()
		}
	}

	private fun initializeFirstActivity() {
		// Updated by the subscription below and read by currentActivityProvider, which gives the
		// coordinator the latest activity.
		var currentActivity: Activity? = null

		// Trace: AppEntryActivity alone leaves the flag false; a following MainActivity sets it
		// true; if AppEntryActivity then appears again it is finished; a null activity resets the
		// flag.
		activityEvent.subscribe { _, activity: Activity? ->
			currentActivity = activity
			if (activity != null) {
				appEntryPointDependencies.setCurrentRootViewToActivityView(activity)
			}

			val isAppEntryActivity = activity is AppEntryActivity

			if (!isAppEntryActivity) {
				isActivityStarted = true
			}

			if (isAppEntryActivity && isActivityStarted) {
				activity?.finish()
			}

			if (activity == null) {
				isActivityStarted = false
			}
		}

		// The orientation locker, activity provider and permission registrar are created after the
		// subscription and all listen to the same activityEvent.
		initOrientationLocker(activityEvent)

		val activityProvider = AsyncActivityProviderImpl(activityEvent)
		val appEntryPointDependenciesLocal = appEntryPointDependencies
		appEntryPointDependenciesLocal.asyncActivityProvider = activityProvider

		val permissionsRegistrar = PermissionRegistrar(activityEvent,
				activityProvider,
				appEntryPointDependenciesLocal.permissionRequestHandler)

		appEntryPointDependenciesLocal.permissionRegistrar = permissionsRegistrar

		// Kept in a field so onConfigurationChanged can forward device changes to it.
		deviceConfigurationChangedEventWrapper = ConfigurationChangedEventWrapper(activityProvider)
		appEntryPointDependenciesLocal.navigatorDependencies.deviceConfigurationChangedEvent =
				deviceConfigurationChangedEventWrapper!!.deviceConfigurationChangedEvent

		val currentActivityProvider = object : CurrentActivityProvider {
			override fun getCurrentActivity(): Activity? {
				return currentActivity
			}

			override fun setCurrentActivity(activity: Activity?) {}
		}

		// The coordinator is built last, once the activity provider, permission registrar and
		// configuration event are set on the dependencies.
		val appCoordinatorDependencies = appEntryPointDependenciesLocal.createAppCoordinatorDependencies(currentActivityProvider)
		appCoordinator = AppCoordinator(appCoordinatorDependencies)
		appCoordinator.start()
	}

	/**
	 * Only a NewDataEvent from an Activity whose uri MapRequest accepts is handled; anything else
	 * returns without effect.
	 */
	private fun handleLifeCycleEvent(sender: Any, lifecycleEvent: LifecycleEvent) {
		if (sender !is Activity) return

		if (lifecycleEvent !is NewDataEvent) return

		if (!MapRequest.isValidUri(lifecycleEvent.uri)) return

		// The notification id is read from the event data under a key taken from a string
		// resource; a missing or non-Int value skips the cancel.
		val notificationId = lifecycleEvent.data?.get(getString(R.string.notification_id)) as? Int
		if (notificationId != null) {
			NotificationManagerCompat.from(this).cancel(notificationId)
		}

		// A uri that passes validation but fails to parse stops here, and nothing is raised.
		val request = MapRequest.parseUri(lifecycleEvent.uri, appEntryPointDependencies.routeTravelModeProvider) ?: return

		applicationMessageReceived.raise(this, request)
		// With no activity open, the entry activity is started with the other activities cleared.
		if (!currentActivityMonitor.hasActivity) {
			startAppEntryActivity()
		}

	}

	/**
	 * Rebuilds an Intent from the event's action, parsed uri and data extras and posts it on the
	 * legacy bus, so bus-based code still receives new-intent events.
	 */
	private fun initLegacyBusBroadcast(event: Event<LifecycleEvent>) {
		event.subscribe { sender, lifecycleEvent ->
			if (sender is Activity && lifecycleEvent is NewDataEvent) {
				BusProvider.getInstance().run {
					post(OnActivityNewIntentEvent(
							sender,
							Intent(lifecycleEvent.action,
									lifecycleEvent.uri?.run { Uri.parse(this) }
							).apply {
								lifecycleEvent.data?.run { putExtras(toBundle()) }
							}
					))
				}
			}
		}
	}

	private fun initOrientationLocker(activityEvent: Event<Activity>) {
		// This resource integer is the width threshold OrientationLocker uses to split compact and
		// large devices.
		val smallDeviceWidth = DependencyProvider.appEntryPointDependencies.resourceProvider
				.getInteger(R.integer.smallest_screen_width_large_device)
		val configurationMatrix = OrientationLocker.ConfigurationMatrix()
		// Landscape is turned off only for compact devices; other rules keep the matrix defaults.
		configurationMatrix.compactDeviceRule.landscape.isAllowed = false
		OrientationLocker(activityEvent,
				smallDeviceWidth,
				configurationMatrix) { resources.configuration }
	}

	/**
	 * The lifecycle subscription and the started network receiver are attached before the object
	 * is published to DependencyProvider; code that reads the provider before that sees its old
	 * value.
	 */
	private fun setEntryPointDependencies() {
		val appEntryPointDependencies = AppEntryPointDependenciesImpl(dependencyRepository, this)
		activityDependencyRegistry["lifecycleEvent"] = currentActivityMonitor.lifecycleEvent
		appEntryPointDependencies.lifecycleEvent = currentActivityMonitor.lifecycleEvent
		appEntryPointDependencies.lifecycleEvent.subscribe { sender, lifecycleEvent ->
			handleLifeCycleEvent(sender, lifecycleEvent)
		}
		appEntryPointDependencies.applicationMessageReceived = applicationMessageReceived
		appEntryPointDependencies.navigatorDependencies.routeDependencies.mapRequestStateManager = mapRequestStateManager
		val networkStateChangeReceiver = NetworkStateChangeReceiver()
		networkStateChangeReceiver.start(this)

		appEntryPointDependencies.networkStateChangedEvent = networkStateChangeReceiver.networkStateChangedEvent
		DependencyProvider.appEntryPointDependencies = appEntryPointDependencies

		initLegacyBusBroadcast(currentActivityMonitor.lifecycleEvent)

	}

	override fun onActivityMissingDependency() {
		startAppEntryActivity()
	}

	private fun startAppEntryActivity() {
		val intent = Intent(this, AppEntryActivity::class.java)
		// Clearing the other activities makes the entry activity the only one left in the task.
		intent.addFlagsToClearOtherActivities()
		startActivity(intent)
	}

	override fun onActivityBackPressed(): Boolean {
		// The coordinator handles back first; super runs only when goBack returns false.
		return appCoordinator.goBack() || super.onActivityBackPressed()
	}

	override fun onConfigurationChanged(newConfig: Configuration?) {
		super.onConfigurationChanged(newConfig)

		// Does nothing until initializeFirstActivity has created the wrapper.
		deviceConfigurationChangedEventWrapper?.onConfigurationChanged()
	}
}
