package com.st.library.parser.stategies;

import java.util.Properties;

/**
 * Base of the parsers, holding the Cube parameters they read.
 */
public abstract class AbstractParser implements ParsingStrategy {

  /** The Cube ioc parameters. */
  private final Properties iocProperties;

  /**
   * Instantiates a new parser.
   *
   * @param iocProperties the Cube ioc parameters
   */
  AbstractParser(Properties iocProperties) {
    // The Properties object is kept as given, not copied, so later changes to it show up in later
    // parses.
    this.iocProperties = iocProperties;
  }

  /**
   * Gets a Cube parameter.
   *
   * @param key the parameter name
   * @return the parameter value, null when absent
   */
  String getProperty(String key) {
    // Returns null when the key is absent.
    return iocProperties.getProperty(key);
  }
}
