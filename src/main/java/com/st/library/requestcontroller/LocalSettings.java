package com.st.library.requestcontroller;

import com.st.library.analyticscore.AnalyticsState;
import com.st.library.analyticscore.ToolID;
import com.st.library.analyticscore.initialization.configuration.ConfigurationHolder;
import com.st.library.analyticscore.initialization.configuration.ConfigurationRetriever;

import java.io.File;

/**
 * Settings that decide whether the server enables Analytics: a local settings file overrides the
 * server's configuration.
 */
public class LocalSettings {

  /** The Analytics version that names the configuration files. */
  private static final int ANALYTICS_VERSION = 1;

  /**
   * Gets the server enable state of a tool.
   *
   * @param toolID the tool ID
   * @param toolVersion the tool version
   * @return ENABLED when the local file, or else the server, enables the tool; else DISABLED
   */
  public AnalyticsState getServerEnableState(ToolID toolID, String toolVersion) {
    // Version 1 is the prefix of every configuration file name, for example
    // "1.AnalyticsServer.xml".
    final ConfigurationRetriever retriever =
        new ConfigurationRetriever(false, ANALYTICS_VERSION, toolID, toolVersion);
    // The local file is read on every call, so adding or changing it takes effect on the next
    // call.
    final File localFile =
        new File(System.getProperty("user.home"), ".analytics/AnalyticsServer.xml");
    ConfigurationHolder holder = retriever.getHolderFromFile(localFile);
    // The server is asked only when the local file gives no answer. A local false therefore
    // overrides a server true.
    if (holder.isServerEnabled() == null) {
      holder = retriever.getHolderFromServer();
    }
    // Boolean.TRUE.equals treats a null from the server as DISABLED, without throwing on unboxing.
    return Boolean.TRUE.equals(holder.isServerEnabled()) ? AnalyticsState.ENABLED
        : AnalyticsState.DISABLED;
  }
}
