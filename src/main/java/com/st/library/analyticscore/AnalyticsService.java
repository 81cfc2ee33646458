package com.st.library.analyticscore;

/**
 * The Analytics API that a tool calls, through a proxy made with
 * {@link com.st.library.dynamicproxy.AnalyticsInvocationHandler}.
 */
public interface AnalyticsService {

  /**
   * Initializes Analytics for a tool.
   *
   * @param toolID the tool ID
   * @param toolVersion the tool version
   * @param hostVersion the version of the host tool when the tool runs inside it, "" when it runs
   *        alone
   */
  void initialize(ToolID toolID, String toolVersion, String hostVersion);

  /**
   * Enables Analytics on the user's side.
   */
  void enable();

  /**
   * Disables Analytics on the user's side.
   */
  void disable();

  /**
   * Gets the user's activation state.
   *
   * @return the activation state
   */
  AnalyticsState getActivationState();

  /**
   * Gets the tool ID.
   *
   * @return the tool ID
   */
  ToolID getToolID();

  /**
   * Gets the tool version.
   *
   * @return the tool version
   */
  String getToolVersion();
}
