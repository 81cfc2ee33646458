package com.st.library.parser.stategies;

import com.st.library.rawvaluescontainer.DataHolder;

import java.util.List;
import java.util.Properties;

/**
 * A parser class that finds whether the generated init functions use the HAL or the LL drivers.
 */
public class HalOrLLParser extends AbstractParser {

  /**
   * The constructor does not initialize anything.
   *
   * @param iocProperties the Cube ioc parameters
   */
  HalOrLLParser(Properties iocProperties) {
    super(iocProperties);
  }

  /**
   * Parse method that adds each of HAL and LL that stands as a field of an init function entry.
   *
   * @param analyticsValueType the analytics value type
   * @param arguments the arguments (0: parameter name of the init functions list, entries
   *        separated by "," and fields by "-")
   * @return the data holder
   */
  @Override
  public DataHolder parse(String analyticsValueType, List<String> arguments) {
    final DataHolder dataHolder = new DataHolder();
    final String value = getProperty(arguments.get(0));
    // With no parameter the holder stays empty, and the value type is absent from it.
    if (value == null) {
      return dataHolder;
    }
    // Example: "1-X-HAL,2-Y-LL,3-Z-HAL" gives {HAL, LL}. The match is exact and case-sensitive,
    // and the set drops repeats.
    for (String entry : value.split(",")) {
      for (String field : entry.split("-")) {
        if ("HAL".equals(field) || "LL".equals(field)) {
          dataHolder.add(analyticsValueType, field);
        }
      }
    }
    return dataHolder;
  }
}
