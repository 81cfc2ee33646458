/*
 * Builds an AnalyticsService as a dynamic proxy, initializes it for a tool running alone, and
 * prints its version and state before and after enabling. It then loads the parameter file named
 * by the first argument as properties. Each named algorithm is run through ParsingStrategyFactory
 * with its parameter names, and each result is printed.
 */
import com.st.library.analyticscore.AnalyticsService;
import com.st.library.analyticscore.ToolID;
import com.st.library.dynamicproxy.AnalyticsInvocationHandler;
import com.st.library.parser.stategies.ParsingStrategyFactory;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Example of the library: the Analytics service behind its proxy, then the parsing strategies on
 * the project parameter file named on the command line.
 */
public class Example {

  /**
   * Runs the example.
   *
   * @param args the project parameter file
   * @throws Exception on a file failure
   */
  public static void main(String[] args) throws Exception {
    // Every call on service reaches the handler's invoke, so the handler decides what each call
    // does and returns.
    final AnalyticsService service = (AnalyticsService) Proxy.newProxyInstance(
        Example.class.getClassLoader(), new Class<?>[] {AnalyticsService.class},
        new AnalyticsInvocationHandler());
    // The empty host version marks a tool running alone rather than inside the host tool.
    service.initialize(ToolID.OTHER_TOOL, "1.0.0", "");
    System.out.println("Before enable: " + service.getToolVersion() + " "
        + service.getActivationState());
    service.enable();
    System.out.println("After enable: " + service.getToolVersion() + " "
        + service.getActivationState());

    // With no argument this throws ArrayIndexOutOfBoundsException before any parsing.
    final File iocFile = new File(args[0]);
    final Properties properties = new Properties();
    // The reader is closed even when load fails, and the failure leaves main.
    try (Reader reader = new FileReader(iocFile)) {
      properties.load(reader);
    }
    // Insertion order is kept, so results print in the order of the puts below.
    final Map<String, String[]> algorithms = new LinkedHashMap<>();
    algorithms.put("getProperty", new String[] {"Mcu.Family"});
    algorithms.put("pccNumberStep", new String[] {"PCC.NbStep"});
    algorithms.put("loopIP", new String[] {"Mcu.IPNb", "Mcu.IP"});
    // The group captures the word after the equals sign, so a line "Mcu.IP0=RCC" yields "RCC".
    algorithms.put("regex", new String[] {"^Mcu\\.IP\\d+=(\\w+)"});
    algorithms.put("halOrLl", new String[] {"ProjectManager.FunctionList"});
    algorithms.put("project name", new String[] {"ProjectManager.ProjectName"});
    algorithms.put("tool version", new String[] {"ProjectManager.FirmwarePackage"});
    algorithms.put("loopThirdParty", new String[] {"ThirdPartyNb", "ThirdParty"});
    algorithms.put("board", new String[] {"Board"});
    algorithms.put("ProjectFolderStructure", new String[] {"ProjectManager.MainLocation"});
    algorithms.put("ProjectUnderRoot", new String[] {"ProjectManager.UnderRoot"});
    final ParsingStrategyFactory factory = new ParsingStrategyFactory(properties, iocFile);
    for (Map.Entry<String, String[]> algorithm : algorithms.entrySet()) {
      // The key both selects the strategy and names the value type, so each line prints as, for
      // example, "board: {board=[custom]}".
      System.out.println(algorithm.getKey() + ": " + factory.getStrategy(algorithm.getKey())
          .parse(algorithm.getKey(), Arrays.asList(algorithm.getValue())));
    }
  }
}
