/*
 * A marker interface with no members; DashboardAnalytics implements it for the sections presenter.
 */
package app.dashboard.sections

interface DashboardSectionsAnalytics
