/*
 * Covers the static LightPrintTemplateHelper. Printing writes a file under a temporary nc.home and
 * returns its web-relative path. Template lookup goes through the services registered on
 * NCLocator, uses the current page id as the default function node, and passes the session's corp
 * and user to the template query. setUp resets the web context, points nc.home at a fresh folder
 * and registers a print entry before each test.
 */
package nc.lfw.billtemplate.processor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import example.BillTemplateExample;
import nc.bs.framework.common.NCLocator;
import nc.itf.uap.pf.IPFTemplate;
import nc.itf.uap.print.IPrintEntry;
import nc.itf.uap.print.IPrintTemplateQry;
import nc.itf.uap.print.PrintEntryImpl;
import nc.itf.uap.print.PrintTemplateServiceImpl;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.ui.pub.print.IDataSource;
import nc.vo.pub.BusinessException;
import nc.vo.pub.print.PrintTempletmanageHeaderVO;
import nc.vo.uap.pf.TemplateParaVO;

public class LightPrintTemplateHelperTest {
  /**
   * A new folder for each test serves as nc.home, so the print files never collide across tests.
   */
  @Rule
  public TemporaryFolder home = new TemporaryFolder();

  @Before
  public void setUp() {
    BillTemplateExample.setUp(new HashMap<String, String>());
    System.setProperty("nc.home", home.getRoot().getPath());
    NCLocator.getInstance().register(IPrintEntry.class.getName(), new PrintEntryImpl());
  }

  @Test
  public void printsToExcelAndPdfUnderTheWebRoot() throws Exception {
    IDataSource data = new IDataSource() {
    };
    // Two prints of the same template must get different file names.
    String[] first = LightPrintTemplateHelper.printToExcel(data, "t1");
    String[] second = LightPrintTemplateHelper.printToExcel(data, "t1");
    String[] pdf = LightPrintTemplateHelper.printToPdf(data, "t2");
    assertNotEquals(first[0], second[0]);
    // Names are made of 36 lowercase hex digits and dashes under printfiles/, ending in .xls or
    // .pdf by output type.
    assertTrue(first[0], first[0].matches("printfiles/[0-9a-f-]{36}\\.xls"));
    assertTrue(pdf[0], pdf[0].matches("printfiles/[0-9a-f-]{36}\\.pdf"));
    // The returned paths are relative to hotwebs/portal below nc.home; the stub print entry writes
    // "template " plus the template id.
    Path webRoot = home.getRoot().toPath().resolve("hotwebs/portal");
    assertEquals("template t1", new String(Files.readAllBytes(webRoot.resolve(second[0])), "UTF-8"));
    assertEquals("template t2", new String(Files.readAllBytes(webRoot.resolve(pdf[0])), "UTF-8"));
  }

  @Test
  public void listsTheTemplatesOfThePageOrFunctionNode() throws Exception {
    PrintTemplateServiceImpl templates = new PrintTemplateServiceImpl();
    templates.addTemplate("page1", new PrintTempletmanageHeaderVO("t1", "Invoice"));
    templates.addTemplate("fn", new PrintTempletmanageHeaderVO("t2", "Order"));
    // One stub serves both service names, so the ids and the template records come from the same
    // list.
    NCLocator.getInstance().register(IPFTemplate.class.getName(), templates);
    NCLocator.getInstance().register(IPrintTemplateQry.class.getName(), templates);
    LfwRuntimeEnvironment.getWebContext().setPageId("page1");

    // With no argument, the current page id "page1" is used as the function node.
    assertArrayEquals(new String[] {"t1"}, LightPrintTemplateHelper.getAllPrintTemplateIds());
    assertArrayEquals(new String[] {"t2"}, LightPrintTemplateHelper.getAllPrintTemplateIds("fn"));
    // A node without templates gives an empty array, not null.
    assertArrayEquals(new String[0], LightPrintTemplateHelper.getAllPrintTemplateIds("none"));
    assertEquals("Order", LightPrintTemplateHelper.getAllPrintTemplateVOs(new String[] {"t2"})[0].getName());
  }

  @Test
  public void asksForPrintTemplatesOfTheCorpAndUser() {
    // An array, so that the lambda can record the parameter it received.
    TemplateParaVO[] asked = new TemplateParaVO[1];
    // The service records what it was asked and then fails. The helper turns the BusinessException
    // into an LfwRuntimeException with the same message.
    NCLocator.getInstance().register(IPFTemplate.class.getName(), (IPFTemplate) para -> {
      asked[0] = para;
      throw new BusinessException("down");
    });
    LfwRuntimeEnvironment.getWebContext().setPageId("page1");
    try {
      LightPrintTemplateHelper.getAllPrintTemplateIds();
      fail();
    } catch (LfwRuntimeException expected) {
      assertEquals("down", expected.getMessage());
    }
    // The request carries template type 3, the corp c1 and the user u1 from the fixture's session,
    // and the current page as its function node.
    assertEquals(3, asked[0].getTemplateType());
    assertEquals("c1", asked[0].getPk_orgUnit());
    assertEquals("u1", asked[0].getOperator());
    assertEquals("page1", asked[0].getFunNode());
  }
}
