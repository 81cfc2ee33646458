package com.st.library.analyticscore;

import com.st.library.layout.DataFormat;

/**
 * The state of Analytics for one tool, behind the {@link AnalyticsService} API.
 */
public class AnalyticsContext implements AnalyticsService {

  /** Connection timeout to the server, in milliseconds. */
  private static final int CONNECT_TIMEOUT = 5000;

  /** Reading timeout from the server, in milliseconds. */
  private static final int READ_TIMEOUT = 5000;

  /** The data format. */
  private final DataFormat dataFormat;

  /** The tool ID. */
  private ToolID toolID;

  /** The tool version. */
  private String toolVersion;

  /** The host tool version, "" when the tool runs alone. */
  private String hostVersion;

  /** The user's activation state. */
  private AnalyticsState activationState = AnalyticsState.DISABLED;

  /**
   * Instantiates a new Analytics context.
   *
   * @param dataFormat the data format
   */
  public AnalyticsContext(DataFormat dataFormat) {
    // The data format is set only here and cannot change afterwards.
    this.dataFormat = dataFormat;
  }

  /* (non-Javadoc)
   * @see com.st.library.analyticscore.AnalyticsService#initialize(ToolID, String, String)
   */
  @Override
  public void initialize(ToolID toolID, String toolVersion, String hostVersion) {
    // Nothing is checked here. Until this runs, toolID, toolVersion and hostVersion are null, and
    // ContextValidator.isAnyFieldNull reports that.
    this.toolID = toolID;
    this.toolVersion = toolVersion;
    this.hostVersion = hostVersion;
  }

  /* (non-Javadoc)
   * @see com.st.library.analyticscore.AnalyticsService#enable()
   */
  @Override
  public void enable() {
    // Only the user's state is stored here; this class never looks at the server's option.
    activationState = AnalyticsState.ENABLED;
  }

  /* (non-Javadoc)
   * @see com.st.library.analyticscore.AnalyticsService#disable()
   */
  @Override
  public void disable() {
    activationState = AnalyticsState.DISABLED;
  }

  /* (non-Javadoc)
   * @see com.st.library.analyticscore.AnalyticsService#getActivationState()
   */
  @Override
  public AnalyticsState getActivationState() {
    return activationState;
  }

  /* (non-Javadoc)
   * @see com.st.library.analyticscore.AnalyticsService#getToolID()
   */
  @Override
  public ToolID getToolID() {
    return toolID;
  }

  /* (non-Javadoc)
   * @see com.st.library.analyticscore.AnalyticsService#getToolVersion()
   */
  @Override
  public String getToolVersion() {
    return toolVersion;
  }

  /**
   * Gets the host tool version.
   *
   * @return the host version, "" when the tool runs alone
   */
  public String getHostVersion() {
    return hostVersion;
  }

  /**
   * Checks if the tool runs inside the host tool.
   *
   * @return true, if the host version is not empty
   */
  public boolean isHosted() {
    // Requires a non-null host version, so initialize must run first; otherwise this throws
    // NullPointerException.
    return !hostVersion.isEmpty();
  }

  /**
   * Gets the connection timeout to the server.
   *
   * @return the timeout in milliseconds
   */
  public static int getConnectTimeout() {
    // Static and shared by all contexts: 5000 ms is 5 seconds.
    return CONNECT_TIMEOUT;
  }

  /**
   * Gets the reading timeout from the server.
   *
   * @return the timeout in milliseconds
   */
  public static int getReadTimeout() {
    // Same 5 second value as the connection timeout, but kept separate so either can change alone.
    return READ_TIMEOUT;
  }
}
