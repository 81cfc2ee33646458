package com.st.library.layout;

/**
 * Formats in which Analytics data can be laid out.
 */
public enum DataFormat {
  /** The format of the test server. */
  TEST_SERVER_ADOBE
}
