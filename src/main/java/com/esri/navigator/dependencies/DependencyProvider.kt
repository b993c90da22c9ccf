package com.esri.navigator.dependencies

/**
 * A very simple dependency injector that holds one global reference to the [AppEntryPointDependencies].
 */
object DependencyProvider {

    /** The [AppEntryPointDependencies] instance. */
    lateinit var appEntryPointDependencies: AppEntryPointDependencies

}//ends object
