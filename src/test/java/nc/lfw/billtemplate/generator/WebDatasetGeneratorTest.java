/*
 * Checks the datasets that WebDatasetGenerator builds from a bill template. Each test collects
 * template rows with row(), then generate() wraps them in a template whose head points at
 * demo.order and runs the generator. generate() keys the resulting datasets by id. setUp registers
 * an in-memory metadata model before each test: an order with a composite child item, a spare note
 * entity, a department entity in a second component, a reference model and a def item. The rows
 * added in each test then exercise one mapping rule each.
 */
package nc.lfw.billtemplate.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.common.DatasetConstant;
import nc.lfw.core.comp.WebElement;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.PageMeta;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.FieldRelation;
import nc.lfw.reference.util.LfwRefUtil;
import nc.md.MDBaseQueryFacade;
import nc.md.innerservice.MDQueryService;
import nc.md.model.Association;
import nc.md.model.AssociationElement;
import nc.md.model.AssociationKind;
import nc.md.model.Attribute;
import nc.md.model.BusinessEntity;
import nc.md.model.Component;
import nc.md.model.EnumValue;
import nc.md.model.IEnumValue;
import nc.md.model.type.IType;
import nc.md.model.type.impl.BaseType;
import nc.md.model.type.impl.EnumType;
import nc.md.model.type.impl.RefType;
import nc.ui.bd.ref.AbstractRefModel;
import nc.vo.bd.def.DefVO;
import nc.vo.pub.bill.BillStructVO;
import nc.vo.pub.bill.BillTabVO;
import nc.vo.pub.bill.BillTempletBodyVO;
import nc.vo.pub.bill.BillTempletHeadVO;
import nc.vo.pub.bill.BillTempletVO;
import nc.vo.pub.bill.MetaDataProperty;
import nc.vo.pub.bill.MetaDataPropertyFactory;

public class WebDatasetGeneratorTest {
  private static final IType STRING = new BaseType(1, "String");
  private final Component demo = new Component("demo");
  private final BusinessEntity order = new BusinessEntity(demo, "order", "Order", "demo_order");
  private final BusinessEntity item = new BusinessEntity(demo, "item", "Item", "demo_item");
  /**
   * The rows of the current test, in the order row() added them; they become the template body.
   */
  private final List<BillTempletBodyVO> rows = new ArrayList<BillTempletBodyVO>();
  private final Map<String, Map<String, DefVO>> defitems = new HashMap<String, Map<String, DefVO>>();

  /**
   * Adds the attribute to the entity and returns it, so the caller can go on setting its flags.
   */
  private Attribute attribute(BusinessEntity entity, String name, IType type) {
    Attribute attr = new Attribute(name, type);
    entity.addAttribute(attr);
    return attr;
  }

  /**
   * Builds one body row whose metadatapath equals its item key. pairs must alternate String names
   * and values; an odd count or a non-String name throws.
   */
  private void row(String tab, String itemKey, String property, Object... pairs) {
    BillTempletBodyVO row = new BillTempletBodyVO();
    row.setAttributeValue("table_code", tab);
    row.setAttributeValue("itemkey", itemKey);
    row.setAttributeValue("metadataproperty", property);
    row.setAttributeValue("metadatapath", itemKey);
    // The extra pairs are set after the fixed attributes, so a pair can override one of them.
    for (int i = 0; i < pairs.length; i += 2) {
      row.setAttributeValue((String) pairs[i], pairs[i + 1]);
    }
    rows.add(row);
  }

  private Map<String, Dataset> generate() {
    BillTabVO headTab = new BillTabVO();
    headTab.setAttributeValue("tabcode", "head");
    // Only the pageSize entry of this tab info is checked later: it becomes the master dataset's
    // page size of 15.
    headTab.setAttributeValue("vdef3", "x=1;" + BillTemplateConst.grid_pageSize + "=15");
    BillTabVO itemsTab = new BillTabVO();
    itemsTab.setAttributeValue("tabcode", "items");
    BillTempletHeadVO head = new BillTempletHeadVO();
    head.setAttributeValue("metadataclass", "demo.order");
    head.setAttributeValue("structvo", new BillStructVO(headTab, itemsTab));
    BillTempletVO template = new BillTempletVO();
    template.setHeadVO(head);
    template.setBodyVO(rows.toArray(new BillTempletBodyVO[0]));
    Map<String, Dataset> datasets = new HashMap<String, Dataset>();
    // The controller is a lambda whose bill type is "BT01". The type argument is 0 and the page
    // meta is fresh.
    for (WebElement element : new WebDatasetGenerator().generateElements(template, () -> "BT01", 0,
        new PageMeta(), defitems)) {
      // Each element is cast to Dataset, and a repeated id would replace the earlier one in the
      // map.
      datasets.put(element.getId(), (Dataset) element);
    }
    return datasets;
  }

  @Before
  public void setUp() {
    // The note entity gets no template rows. The first test still expects a lazy-loading dataset
    // with ALL_SAVE for it.
    new BusinessEntity(demo, "note", "Note", "demo_note");
    Component bd = new Component("bd");
    BusinessEntity dept = new BusinessEntity(bd, "dept", "Department", "bd_dept");
    MDQueryService.lookupMDQueryService().register(demo);
    MDQueryService.lookupMDQueryService().register(bd);

    order.setKeyAttribute(attribute(order, "pk_order", STRING));
    Attribute code = attribute(order, "code", STRING);
    code.setDisplayName("Code");
    code.setDefaultValue("C0");
    code.setNullable(false);
    code.setLength(20);
    code.setMaxValue("ZZ");
    code.setMinValue("AA");
    // The attribute's flags carry into the field: being read-only gives the property enable = "0",
    // and being non-nullable makes the field required.
    code.setReadOnly(true);
    // The attribute's own type is not one the test expects. The row's reftype "dbl:2" names the
    // type registered next, and that choice gives a Double with precision "2".
    attribute(order, "amount", new BaseType(56, "custom"));
    MDBaseQueryFacade.getInstance().registerType("dbl", new BaseType(31, "UFDouble"));
    attribute(order, "status", new EnumType("demo.status",
        Arrays.<IEnumValue>asList(new EnumValue("1", "Open"), new EnumValue("2", "Closed"))));
    // billdate is marked as not existing in the model. Although its row sets nullflag, the test
    // expects the field to stay nullable.
    attribute(order, "billdate", new BaseType(33, "UFDate")).setNotExistInModel(true);
    attribute(order, "pk_dept", new RefType(dept)).setRefModelName("deptRef");
    // Ties the pk_dept path to "code" and "name" columns. The "name" column becomes the read field
    // of the generated display field pk_dept_mc.
    MetaDataPropertyFactory.register("demo.order.pk_dept", new MetaDataProperty(5, "code", "name", null));
    LfwRefUtil.register("deptRef", new AbstractRefModel("bd_dept", "pk_dept", "code", "name") {
    });
    attribute(order, "def1", STRING);
    DefVO def = new DefVO();
    // The def item for table demo_order and column def1 has this type and two digits. The test
    // expects it to turn def1 into a Double field titled Weight.
    def.setAttributeValue("type", "数字");
    def.setAttributeValue("digitnum", 2);
    def.setAttributeValue("defname", "Weight");
    defitems.put("demo_order", Collections.singletonMap("def1", def));
    Attribute items = attribute(order, "items", STRING);
    // This composite association makes item a child of order. The child dataset gets ALL_SAVE and
    // the user object "items", which is the attribute name.
    order.getAssociationsByKind(AssociationKind.Composite, 2).add(new Association(
        new AssociationElement(order.getID(), items), new AssociationElement(item.getID(), null)));
    item.setKeyAttribute(attribute(item, "pk_item", STRING));
    attribute(item, "qty", STRING);
  }

  @Test
  public void buildsTheDatasetsOfTheTemplate() {
    // memo has no metadata property, so only the row describes it. Its datatype and reftype "4"
    // give a Double with precision "4", and nullflag true makes it required.
    row("head", "memo", null, "datatype", 23, "reftype", "4", "nullflag", true);
    // The formulas hold characters that must be URL-encoded. The padded userdefine1 value is
    // trimmed. The negative inputlength leaves the attribute's length of 20 as the maximum length.
    row("head", "code", "demo.order.code", "editformula", "a->b+c", "validateformula", "x > 1",
        "userdefine1", "u1  ", "inputlength", -1);
    row("head", "pk_order", "demo.order.pk_order");
    row("head", "amount", "demo.order.amount", "reftype", "dbl:2");
    row("head", "status", "demo.order.status");
    row("head", "billdate", "demo.order.billdate", "nullflag", true);
    // The relation "deptname=dept.name" turns the later deptname row into a field that reads
    // dept.name through refField pk_dept.
    row("head", "pk_dept", "demo.order.pk_dept", "metadatarelation", "deptname=dept.name");
    row("head", "deptname", null, "datatype", 0);
    row("head", "def1", "demo.order.def1");
    row("items", "qty", "demo.item.qty", "nullflag", true);
    Map<String, Dataset> datasets = generate();

    // Every entity of the demo component gets a dataset, including note, which has no rows. The
    // department entity in the bd component gets none.
    assertEquals(new HashSet<String>(Arrays.asList("demo_order", "demo_item", "demo_note")),
        datasets.keySet());
    Dataset master = datasets.get("demo_order");
    assertEquals("demo.order", master.getObjMeta());
    assertTrue(master.isLazyLoad());
    assertEquals(15, master.getPaginationInfo().getPageSize());
    // Only the master dataset avoids ALL_SAVE. The child and the note dataset both use it.
    assertFalse(master.getAjaxSaveType() == Dataset.ALL_SAVE);
    Dataset child = datasets.get("demo_item");
    assertEquals(Dataset.ALL_SAVE, child.getAjaxSaveType());
    assertEquals("items", child.getUserObject());
    assertFalse(child.getFieldSet().getField("qty").isNullAble());
    Dataset note = datasets.get("demo_note");
    assertEquals("demo.note", note.getObjMeta());
    assertTrue(note.isLazyLoad());
    assertEquals(Dataset.ALL_SAVE, note.getAjaxSaveType());

    Field memo = master.getFieldSet().getField("memo");
    assertEquals("Double", memo.getDataType());
    assertEquals("4", memo.getPropertyValueByName("precision"));
    assertFalse(memo.isNullAble());
    Field code = master.getFieldSet().getField("code");
    assertEquals("String", code.getDataType());
    assertEquals("Code", code.getText());
    assertEquals("C0", code.getDefaultValue());
    assertFalse(code.isNullAble());
    assertEquals("20", code.getPropertyValueByName(DatasetConstant.MAX_LENGTH));
    assertEquals("ZZ", code.getPropertyValueByName(DatasetConstant.MAX_VALUE));
    assertEquals("AA", code.getPropertyValueByName(DatasetConstant.MIN_VALUE));
    assertEquals("0", code.getPropertyValueByName("enable"));
    // The edit formula "a->b+c" is encoded as "a-%3Eb%2Bc", and the space in "x > 1" becomes
    // "%20", not "+".
    assertEquals("a-%3Eb%2Bc", code.getEditFormular());
    assertEquals("x%20%3E%201", code.getValidateFormula());
    assertEquals("head", code.getFormularTabCode());
    // "u1  " is stored trimmed under BILL_TEMPLATE_FIELD_DEF1.
    assertEquals("u1", code.getPropertyValueByName(BillTemplateConst.BILL_TEMPLATE_FIELD_DEF1));
    assertTrue(master.getFieldSet().getField("pk_order").isPrimaryKey());
    assertFalse(code.isPrimaryKey());
    Field amount = master.getFieldSet().getField("amount");
    assertEquals("Double", amount.getDataType());
    assertEquals("2", amount.getPropertyValueByName("precision"));
    Field status = master.getFieldSet().getField("status");
    assertEquals("1#,#2#,#", status.getPropertyValueByName("combKey"));
    assertEquals("Open#,#Closed#,#", status.getPropertyValueByName("combValue"));
    Field billdate = master.getFieldSet().getField("billdate");
    // The date field carries the property dateKey with itself as value.
    assertEquals("Date", billdate.getDataType());
    assertEquals("dateKey", billdate.getPropertyValueByName("dateKey"));
    assertTrue(billdate.isNullAble());
    Field def1 = master.getFieldSet().getField("def1");
    assertEquals("Double", def1.getDataType());
    assertEquals("Weight", def1.getText());

    assertEquals("pk_dept", master.getFieldSet().getField("pk_dept").getPropertyValueByName("sourceRefField"));
    // The reference column pk_dept gains a display field named with the suffix "_mc". It takes its
    // reference mode, metadata path and display name from the department entity.
    Field deptName = master.getFieldSet().getField("pk_dept_mc");
    assertEquals("name", deptName.getField());
    assertEquals("deptRef", deptName.getPropertyValueByName("refMode"));
    assertEquals("bd.dept", deptName.getPropertyValueByName("mdPath"));
    assertEquals("Department", deptName.getPropertyValueByName("displayName"));
    Field related = master.getFieldSet().getField("deptname");
    assertEquals("dept.name", related.getField());
    assertEquals("pk_dept", related.getPropertyValueByName("refField"));
    // The one field relation reads pk_dept and name from the reference and writes them into
    // pk_dept and pk_dept_mc, matching on pk_dept.
    assertEquals(1, master.getFieldRelations().length);
    FieldRelation relation = master.getFieldRelations()[0];
    assertEquals("pk_dept", relation.getId());
    assertEquals("pk_dept", relation.getMatchFields()[0].getReadField());
    assertEquals("pk_dept", relation.getMatchFields()[0].getWriteField());
    assertEquals("name", relation.getMatchFields()[1].getReadField());
    assertEquals("pk_dept_mc", relation.getMatchFields()[1].getWriteField());
    assertEquals("pk_dept", relation.getWhereFields()[0].getKey());
    assertEquals("pk_dept", relation.getWhereFields()[0].getValue());
  }

  @Test
  public void anUnknownEntityFails() {
    // demo.ghost is not in any registered component.
    row("head", "x", "demo.ghost.x");
    try {
      generate();
      fail();
    } catch (LfwRuntimeException expected) {
      // The message is also used as the assertion text, so a wrong failure shows what was thrown.
      assertTrue(expected.getMessage(), expected.getMessage().startsWith("WebDatasetGenerator-000000"));
    }
  }
}
