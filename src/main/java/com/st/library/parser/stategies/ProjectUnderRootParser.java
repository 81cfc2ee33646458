package com.st.library.parser.stategies;

import com.st.library.rawvaluescontainer.DataHolder;

import java.util.List;
import java.util.Properties;

/**
 * A parser class that reads whether the project lies under the root folder.
 */
public class ProjectUnderRootParser extends AbstractParser {

  /**
   * The constructor does not initialize anything.
   *
   * @param iocProperties the Cube ioc parameters
   */
  ProjectUnderRootParser(Properties iocProperties) {
    super(iocProperties);
  }

  /**
   * Parse method that adds "true" or "false", "false" when absent.
   *
   * @param analyticsValueType the analytics value type
   * @param arguments the arguments (0: parameter name of the true/false option)
   * @return the data holder
   */
  @Override
  public DataHolder parse(String analyticsValueType, List<String> arguments) {
    final DataHolder dataHolder = new DataHolder();
    // parseBoolean gives true only for "true" in any case; null, "", and "yes" give false. The
    // output is always lowercase "true" or "false".
    dataHolder.add(analyticsValueType,
        String.valueOf(Boolean.parseBoolean(getProperty(arguments.get(0)))));
    return dataHolder;
  }
}
