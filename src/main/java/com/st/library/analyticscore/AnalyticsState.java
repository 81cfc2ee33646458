package com.st.library.analyticscore;

/**
 * Activation state of Analytics, as the server or the user sets it.
 */
public enum AnalyticsState {
  /** Analytics is enabled. */
  ENABLED,
  /** Analytics is disabled. */
  DISABLED
}
