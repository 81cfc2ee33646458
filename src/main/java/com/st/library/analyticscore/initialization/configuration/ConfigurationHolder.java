package com.st.library.analyticscore.initialization.configuration;

/**
 * Settings read from a server configuration file, the root of that XML file.
 */
public class ConfigurationHolder {

  /** Whether the server enables Analytics; null when the file does not say. */
  private Boolean serverEnabled;

  /**
   * Checks if the server enables Analytics.
   *
   * @return the server option, null when not set
   */
  public Boolean isServerEnabled() {
    // The boxed Boolean lets callers tell "not set" (null) from false; unboxing it into a boolean
    // throws when it is null.
    return serverEnabled;
  }

  /**
   * Sets the server option.
   *
   * @param serverEnabled true when the server enables Analytics
   */
  public void setServerEnabled(boolean serverEnabled) {
    // The primitive parameter means that once set, the option can never go back to null.
    this.serverEnabled = serverEnabled;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    return "ConfigurationHolder [serverEnabled=" + serverEnabled + "]";
  }
}
