package com.esri.apps.settings.content

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.settings.R

class AboutViewModelWrapper(mainContent: ViewModel,
                            resourceProvider: ResourceProvider,
                            yearOfInitialRelease: Int,
                            currentYear: Int) :
        SettingsScreenViewModelWrapper(
                mainContent = mainContent,
                bottomText = if (yearOfInitialRelease < currentYear) {
                    /**
                     * The range format is used only when the initial year is strictly earlier, so
                     * even a one-year gap shows both years. Equal years, or an initial year later
                     * than the current one, use the single-year format with the release year
                     * alone.
                     */
                    resourceProvider.getString(R.string.esri_copyright_year_range_format,
                                               yearOfInitialRelease,
                                               currentYear)
                } else {
                    resourceProvider.getString(R.string.esri_copyright_single_year_format,
                                               yearOfInitialRelease)
                }
        )
