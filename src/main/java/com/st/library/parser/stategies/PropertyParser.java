package com.st.library.parser.stategies;

import com.st.library.rawvaluescontainer.DataHolder;

import java.util.List;
import java.util.Properties;

/**
 * A parser class that reads the value of one parameter.
 */
public class PropertyParser extends AbstractParser {

  /**
   * The constructor does not initialize anything.
   *
   * @param iocProperties the Cube ioc parameters
   */
  PropertyParser(Properties iocProperties) {
    super(iocProperties);
  }

  /**
   * Parse method that adds the value of the parameter, unless absent or empty.
   *
   * @param analyticsValueType the analytics value type
   * @param arguments the arguments (0: parameter name)
   * @return the data holder
   */
  @Override
  public DataHolder parse(String analyticsValueType, List<String> arguments) {
    final DataHolder dataHolder = new DataHolder();
    final String value = getProperty(arguments.get(0));
    // An absent or empty value adds nothing, so the value type is missing from the holder rather
    // than mapped to "" or a default.
    if (value != null && !value.isEmpty()) {
      dataHolder.add(analyticsValueType, value);
    }
    return dataHolder;
  }
}
