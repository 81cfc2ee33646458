package com.st.library.parser.stategies;

import com.st.library.rawvaluescontainer.DataHolder;

import java.util.List;
import java.util.Properties;

/**
 * A parser class that reads a tool or package version.
 */
public class ToolVersionParser extends AbstractParser {

  /**
   * The constructor does not initialize anything.
   *
   * @param iocProperties the Cube ioc parameters
   */
  ToolVersionParser(Properties iocProperties) {
    super(iocProperties);
  }

  /**
   * Parse method that adds the last space-separated word of the parameter, its version.
   *
   * @param analyticsValueType the analytics value type
   * @param arguments the arguments (0: parameter name whose value ends with a version)
   * @return the data holder
   */
  @Override
  public DataHolder parse(String analyticsValueType, List<String> arguments) {
    final DataHolder dataHolder = new DataHolder();
    final String value = getProperty(arguments.get(0));
    if (value != null) {
      // Example: "Pkg Name V1.2.3" gives "V1.2.3". With no space, lastIndexOf gives -1, so the
      // whole value is kept. A trailing space gives "".
      dataHolder.add(analyticsValueType, value.substring(value.lastIndexOf(' ') + 1));
    }
    return dataHolder;
  }
}
