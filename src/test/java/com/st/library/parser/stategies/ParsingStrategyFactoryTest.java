package com.st.library.parser.stategies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.st.library.rawvaluescontainer.DataHolder;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of the parsing strategies, through the factory, on a small ioc file.
 */
public class ParsingStrategyFactoryTest {

  /** The folder of the ioc file. */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The factory under test. */
  private ParsingStrategyFactory factory;

  /**
   * Writes the ioc file and loads it.
   *
   * @throws Exception on a file failure
   */
  @Before
  public void setUp() throws Exception {
    // The file name matters: with an empty project name the default is "blinky", taken from this
    // name.
    final File iocFile = folder.newFile("blinky.ioc");
    // "ProjectManager.ProjectName=" keeps an empty value on purpose, and "Steps" also serves as a
    // count in givesDefaults.
    Files.write(iocFile.toPath(), Arrays.asList("Mcu.Family=F4", "Mcu.IPNb=2", "Mcu.IP0=GPIO",
        "Mcu.IP1=RCC", "Nb3rd=1", "Third0=Pack.X", "Steps=3", "ProjectManager.ProjectName=",
        "Functions=1-ClockInit-RCC-false-HAL-false,2-GpioInit-GPIO-false-LL-true",
        "Firmware=Pack V1.27.0", "Board=NUCLEO", "Main=Core/Src", "Flat=Src", "UnderRoot=true"),
        StandardCharsets.UTF_8);
    final Properties properties = new Properties();
    // The lines are ASCII only, so reading with the default charset gives the same keys as the
    // UTF-8 write.
    try (Reader reader = new FileReader(iocFile)) {
      properties.load(reader);
    }
    factory = new ParsingStrategyFactory(properties, iocFile);
  }

  /**
   * Parses with an algorithm type.
   *
   * @param algorithmType the algorithm type
   * @param arguments the arguments
   * @return the values parsed, empty when none
   */
  private Set<String> parse(String algorithmType, String... arguments) {
    // The key "v" must match the one read back below.
    final DataHolder holder = factory.getStrategy(algorithmType).parse("v", Arrays.asList(arguments));
    // An absent key compares as an empty set rather than null.
    return holder.getOrDefault("v", Collections.<String>emptySet());
  }

  /**
   * Builds a set.
   *
   * @param values the values
   * @return the set of the values
   */
  private static Set<String> set(String... values) {
    return new HashSet<>(Arrays.asList(values));
  }

  /**
   * Each algorithm type reads what it should.
   */
  @Test
  public void parsesEachAlgorithmType() {
    assertEquals(set("F4"), parse("getProperty", "Mcu.Family"));
    assertEquals(set("3"), parse("pccNumberStep", "Steps"));
    assertEquals(set("GPIO", "RCC"), parse("loopIP", "Mcu.IPNb", "Mcu.IP"));
    assertEquals(set("Pack.X"), parse("loopThirdParty", "Nb3rd", "Third"));
    assertEquals(set("F4"), parse("regex", "^Mcu\\.Family=(\\w+)"));
    // "HAL" comes from the first Functions entry and "LL" from the second, each the fifth
    // dash-separated field.
    assertEquals(set("HAL", "LL"), parse("halOrLl", "Functions"));
    assertEquals(set("V1.27.0"), parse("tool version", "Firmware"));
    assertEquals(set("NUCLEO"), parse("board", "Board"));
    // "Core/Src" gives "Advanced" and the flat "Src" gives "Basic".
    assertEquals(set("Advanced"), parse("ProjectFolderStructure", "Main"));
    assertEquals(set("Basic"), parse("ProjectFolderStructure", "Flat"));
    assertEquals(set("true"), parse("ProjectUnderRoot", "UnderRoot"));
  }

  /**
   * Absent or empty parameters give each type's default, missing indexed keys are skipped, and an
   * unknown type gives null.
   */
  @Test
  public void givesDefaults() {
    assertEquals(set(), parse("getProperty", "Missing"));
    assertEquals(set("0"), parse("pccNumberStep", "Missing"));
    assertEquals(set("blinky"), parse("project name", "ProjectManager.ProjectName"));
    assertEquals(set("custom"), parse("board", "Missing"));
    assertEquals(set(), parse("halOrLl", "Missing"));
    // "Steps" is 3, so Third0 to Third2 are tried; only Third0 exists, and the other two are
    // skipped.
    assertEquals(set("Pack.X"), parse("loopThirdParty", "Steps", "Third"));
    assertEquals(set("false"), parse("ProjectUnderRoot", "Missing"));
    assertNull(factory.getStrategy("unknown"));
  }

  /**
   * An ioc file that cannot be read gives no value to the regex.
   */
  @Test
  public void regexOnUnreadableFileFindsNothing() {
    // This file is never created, so reading it fails.
    factory = new ParsingStrategyFactory(new Properties(), new File(folder.getRoot(), "none.ioc"));
    assertEquals(set(), parse("regex", "(.*)"));
  }
}
