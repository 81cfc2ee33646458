package com.st.library.parser.stategies;

import com.st.library.rawvaluescontainer.DataHolder;

import java.io.File;
import java.util.List;
import java.util.Properties;

/**
 * A parser class that reads the project name.
 */
public class ProjectNameParser extends AbstractParser {

  /** The Cube ioc file. */
  private final File iocFile;

  /**
   * Instantiates a new project name parser.
   *
   * @param iocProperties the Cube ioc parameters
   * @param iocFile the Cube ioc file
   */
  ProjectNameParser(Properties iocProperties, File iocFile) {
    super(iocProperties);
    this.iocFile = iocFile;
  }

  /**
   * Parse method that adds the project name, or the ioc file's name without its extension when
   * the parameter is absent or empty.
   *
   * @param analyticsValueType the analytics value type
   * @param arguments the arguments (0: parameter name of the project name)
   * @return the data holder
   */
  @Override
  public DataHolder parse(String analyticsValueType, List<String> arguments) {
    final DataHolder dataHolder = new DataHolder();
    String name = getProperty(arguments.get(0));
    // The fallback applies both to a missing parameter and to an empty one.
    if (name == null || name.isEmpty()) {
      name = iocFile.getName();
      // Only the last extension is cut: "board.ioc" gives "board", and "a.b.ioc" gives "a.b".
      final int dot = name.lastIndexOf('.');
      // Requiring dot > 0 keeps a name that starts with its only dot, such as ".ioc", whole; a
      // name with no dot is also kept whole.
      if (dot > 0) {
        name = name.substring(0, dot);
      }
    }
    dataHolder.add(analyticsValueType, name);
    return dataHolder;
  }
}
