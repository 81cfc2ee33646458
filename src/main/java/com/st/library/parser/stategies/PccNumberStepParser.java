package com.st.library.parser.stategies;

import com.st.library.rawvaluescontainer.DataHolder;

import java.util.List;
import java.util.Properties;

/**
 * A parser class that reads the number of steps of the power consumption calculator.
 */
public class PccNumberStepParser extends AbstractParser {

  /**
   * The constructor does not initialize anything.
   *
   * @param iocProperties the Cube ioc parameters
   */
  PccNumberStepParser(Properties iocProperties) {
    super(iocProperties);
  }

  /**
   * Parse method that adds the number of steps, "0" when absent.
   *
   * @param analyticsValueType the analytics value type
   * @param arguments the arguments (0: parameter name of the number of steps)
   * @return the data holder
   */
  @Override
  public DataHolder parse(String analyticsValueType, List<String> arguments) {
    final DataHolder dataHolder = new DataHolder();
    final String value = getProperty(arguments.get(0));
    // Always adds one value; "0" is used only when the parameter is absent. The value is not
    // checked to be a number, so "" is passed through as is.
    dataHolder.add(analyticsValueType, (value == null) ? ("0") : (value));
    return dataHolder;
  }
}
