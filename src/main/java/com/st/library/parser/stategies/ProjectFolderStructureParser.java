package com.st.library.parser.stategies;

import com.st.library.rawvaluescontainer.DataHolder;

import java.util.List;
import java.util.Properties;

/**
 * A parser class that finds the folder structure of the project.
 */
public class ProjectFolderStructureParser extends AbstractParser {

  /**
   * The constructor does not initialize anything.
   *
   * @param iocProperties the Cube ioc parameters
   */
  ProjectFolderStructureParser(Properties iocProperties) {
    super(iocProperties);
  }

  /**
   * Parse method that adds "Advanced" when the main source folder is nested, else "Basic".
   *
   * @param analyticsValueType the analytics value type
   * @param arguments the arguments (0: parameter name of the main source folder)
   * @return the data holder
   */
  @Override
  public DataHolder parse(String analyticsValueType, List<String> arguments) {
    final DataHolder dataHolder = new DataHolder();
    final String folder = getProperty(arguments.get(0));
    // An absent parameter adds nothing.
    if (folder != null) {
      // Any "/" counts as nested: "Core/Src" gives Advanced, while "Src" and "" give Basic. A
      // backslash does not count.
      dataHolder.add(analyticsValueType, folder.contains("/") ? ("Advanced") : ("Basic"));
    }
    return dataHolder;
  }
}
