/*
 * Builds a TrackerDispatcher over three analytics back ends, listed in the order Crashlytics,
 * Apptentive, Segment.
 */
package app.di3

import analytics.apptentive.ApptentiveAnalytics
import analytics.core.TrackerDispatcher
import analytics.crashlytics.CrashlyticsAnalytics
import analytics.segment.SegmentAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Apptentive's two arguments and Segment's one are resolved from the scope by inferred type, while
 * Crashlytics takes none.
 */
val compositeProviderFactory: (Scope, id: DefinitionParameters) -> TrackerDispatcher
get() = {
    s, _ -> TrackerDispatcher(
    listOf(
        CrashlyticsAnalytics(),
        ApptentiveAnalytics(s.get(), s.get()),
        SegmentAnalytics(s.get())
    )
) }
