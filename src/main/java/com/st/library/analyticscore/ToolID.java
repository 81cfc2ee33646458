package com.st.library.analyticscore;

/**
 * Identifiers of the tools that can use Analytics.
 */
public enum ToolID {
  /** The host tool, in which other tools can run. */
  STM32CUBEIDE,
  /** Any other tool. */
  OTHER_TOOL
}
