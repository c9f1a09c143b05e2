/*
 * Builds the client-side Dataset objects for a bill template by walking its body rows in order.
 * Rows without a metadata property become plain fields. Rows with one are grouped by the business
 * entity that owns their property path, one lazily loaded Dataset per entity, and reference rows
 * also get a companion "_mc" display field. Maps shared across the loop (datasets by id and by tab
 * code, parked orphan fields, companion fields, relation strings) are read after it to set
 * association user objects, relation fields and field relations. When a master entity was found,
 * entities of its component that have no rows get empty datasets.
 */
package nc.lfw.billtemplate.generator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.billtemplate.util.BillTemplateUserDefInfoUtil;
import nc.lfw.billtemplate.util.IWebElementGenerator;
import nc.lfw.common.DataTypeTranslator;
import nc.lfw.common.DatasetConstant;
import nc.lfw.common.LfwTypeToITypeTranslator;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.comp.WebElement;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.PageMeta;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.FieldRelation;
import nc.lfw.data.MatchField;
import nc.lfw.data.Property;
import nc.lfw.data.WhereField;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;
import nc.lfw.reference.util.LfwRefGenUtil;
import nc.lfw.reference.util.LfwRefUtil;
import nc.lfw.util.JsURLEncoder;
import nc.lfw.util.StringUtil;
import nc.md.MDBaseQueryFacade;
import nc.md.innerservice.MDQueryService;
import nc.md.model.AssociationKind;
import nc.md.model.IAssociation;
import nc.md.model.IAttribute;
import nc.md.model.IBusinessEntity;
import nc.md.model.IComponent;
import nc.md.model.IEnumValue;
import nc.md.model.MetaDataException;
import nc.md.model.type.IRefType;
import nc.md.model.type.IType;
import nc.md.model.type.impl.EnumType;
import nc.md.model.type.impl.RefType;
import nc.md.util.MDUtil;
import nc.ui.bd.ref.AbstractRefModel;
import nc.ui.bd.ref.costomize.RefCustomizedUtil;
import nc.vo.bd.access.BdinfoManager;
import nc.vo.bd.access.BdinfoVO;
import nc.vo.bd.def.DefVO;
import nc.vo.bd.ref.RefCustomizedVO;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.bill.BillTabVO;
import nc.vo.pub.bill.BillTempletBodyVO;
import nc.vo.pub.bill.BillTempletVO;
import nc.vo.pub.bill.IMetaDataProperty;
import nc.vo.pub.bill.MetaDataPropertyFactory;

/**
 * Its only instance field is the logger, so each call's working state lives in the local maps of
 * generateFromMetaData.
 */
public class WebDatasetGenerator implements IWebElementGenerator{
	
	public WebDatasetGenerator(){
		
	}
	/**
	 * Records MetaDataException and lookup failures before they are rethrown as
	 * LfwRuntimeException.
	 */
	private LfwLogger logger = LoggerManager.getLogger(WebDatasetGenerator.class);

	/**
	 * Only billVO and defitemsMap are read; ctrl, type and pageMeta do not affect the result.
	 * defitemsMap is keyed by dataset id, then by item key.
	 */
	public WebElement[] generateElements(BillTempletVO billVO, ILfwBillControllerBase ctrl, int type,
			PageMeta pageMeta,Map<String,Map<String,DefVO>> defitemsMap) {
		return generateFromMetaData(billVO, defitemsMap);
	}
	
	/**
	 * Returns null when the template has no body rows. The result array comes from HashMap values,
	 * so its order does not follow template row order.
	 */
	private WebElement[] generateFromMetaData(BillTempletVO billVO,Map<String,Map<String,DefVO>> defitemsMap){
		BillTempletBodyVO[] bodyVos = billVO.getBodyVO();
		if(bodyVos == null)
			return null;
		//key：数据集id（元数据路径中的"."替换为"_"），value：对应的dataset
		Map<String,Dataset> dsMap = new HashMap<String,Dataset>();
		
		//页签code对应的Dataset对象，build模板行的时候找到字段所属的dataset，然后加入进去，避免了二次循环查找
		Map<String,Dataset> tabCodeMap = new HashMap<String,Dataset>();
		
		//所属dataset尚未生成的非元数据字段，按页签code暂存
		Map<String,List<Field>> orphanMap = new HashMap<String,List<Field>>();
		
		//记录refField和因其产生的extField的关系，用于生成字段关联
		//key：dataset id，对应dsMap中的dataset
		//value：map。map的key为field的id，value为产生的扩展字段
		Map<String,Map<String,Field>> refFieldMap = new HashMap<String,Map<String,Field>>();
		
		//元数据路径到业务实体的映射
		Map<String,IBusinessEntity> entityMap = new HashMap<String,IBusinessEntity>();
		
		//记录参照关系，key：dataset id；value：字段itemKey到模板上字段的refrelation的映射
		Map<String,Map<String,String>> mdRefRelationMap = new HashMap<String,Map<String,String>>();
		
		IBusinessEntity masterEntity = null; 
		
		// A plain row whose tab has no dataset yet is parked in orphanMap until the first metadata
		// row of that tab creates the dataset.
		for(BillTempletBodyVO bodyVO : bodyVos){
			if(bodyVO.getMetadataproperty() == null){
				Field field = buildNotMDField(bodyVO);
				Dataset ds = tabCodeMap.get(bodyVO.getTable_code());
				
				if(ds == null){
					List<Field> orphanList = orphanMap.get(bodyVO.getTable_code());
					if(orphanList == null){
						orphanList = new ArrayList<Field>();
						orphanMap.put(bodyVO.getTable_code(), orphanList);
					}
					orphanList.add(field);
				}else{
					ds.getFieldSet().addField(field);
				}
				
			}else{
				//找到一个元数据属性的字段
				
				//parse出dataset的路径，如 c.d.ds1
				String idColName = bodyVO.getIdcolname();
				// With an idcolname, the dataset comes from the entity of the row that column
				// names (see getTargetBodyVO), so a display column lands in the same dataset as
				// its id column.
				String metaId = null;
				if(idColName != null){
					metaId = parseDatasetPartId(getTargetBodyVO(bodyVO.getPos(),idColName,billVO).getMetadataproperty());
				}else{
					metaId = parseDatasetPartId(bodyVO.getMetadataproperty());
				}

				// Null on the first row of an entity; it is filled by the lookup below, and later
				// rows of that entity reuse the stored value.
				IBusinessEntity entity = entityMap.get(metaId);
				
				//数据集ID
				String dsId = metaId.replaceAll("\\.", "_");
				Dataset ds = dsMap.get(dsId);
				
				//得到此行模板属性所在数据集的自定义项信息
				Map<String,DefVO> defMap = null;
				if(defitemsMap != null){
					defMap = defitemsMap.get(dsId);
				}
				
				try {
					if(ds == null){
						ds = new Dataset();
						
						//延迟加载
						ds.setLazyLoad(true);
						
						// Each metaId is looked up only once, when its dataset is first created; a
						// missing entity throws with the metaId and the current datasource in the
						// message.
						entity = MDQueryService.lookupMDQueryService().getBusinessEntityByFullName(metaId);
						
						//业务实体为空时报错
						if(entity == null){
							throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "WebDatasetGenerator-000000",
									null,new String[]{metaId,LfwRuntimeEnvironment.getDatasource()}));
						}
						entityMap.put(metaId, entity);
						
						//如果是主表，记为主实体
						if(metaId.equals(billVO.getHeadVO().getMetadataclass())){
							masterEntity = entity;
						}else{
							ds.setAjaxSaveType(Dataset.ALL_SAVE);
						}
						
						ds.setId(dsId);
						//加到map中
						dsMap.put(dsId, ds);
						
						// Written only when the dataset is created, so the entry is keyed by the
						// tab code of that first row.
						tabCodeMap.put(bodyVO.getTable_code(), ds);
						
						//处理分页信息
						BillTabVO[] tabs = billVO.getHeadVO().getStructvo().getBillTabVOs();
						BillTabVO tabVO = null;
						for(int i = 0 ; i < tabs.length ; i++){
							if(tabs[i].getTabcode().equals(bodyVO.getTable_code())){
								tabVO = tabs[i];
								break;
							}
						}
						if(tabVO != null){
							String info = tabVO.getVdef3();
							BillTemplateUserDefInfoUtil util = new BillTemplateUserDefInfoUtil(info);
							String pageSizeStr = util.getAttributeValue(BillTemplateConst.grid_pageSize);
							if(pageSizeStr != null){
								int pageSize = Integer.parseInt(pageSizeStr);
								ds.getPaginationInfo().setPageSize(pageSize);
							}
						}
						
						//对应的对象型注册到ds
						ds.setObjMeta(metaId);
						
						//初始化数据集id到参照扩展字段的映射
						refFieldMap.put(dsId, new HashMap<String,Field>());
						
						// Fields parked for this tab are added now, ahead of this row's field.
						// They are removed from orphanMap so they cannot be attached a second
						// time.
						List<Field> orphanList = orphanMap.remove(bodyVO.getTable_code());
						if(orphanList != null){
							Iterator<Field> it = orphanList.iterator();
							while(it.hasNext()){
								ds.getFieldSet().addField(it.next());
							}
						}
					}
					
					String itemKey = bodyVO.getItemkey();
					
					DefVO defVO = null;
					if(defMap != null){
						defVO = defMap.get(itemKey);
					}
					
					// buildMDField returns early when the item key already exists in the dataset,
					// so for a repeated item key the first row wins.
					buildMDField(ds,bodyVO,refFieldMap,mdRefRelationMap,idColName,entity,defVO);
				} catch (MetaDataException e) {
					// A metadata failure during lookup or field building is logged, then rethrown
					// with its message.
					logger.error(e);
					throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "WebDatasetGenerator-000003",
							null,new String[]{e.getMessage()}));
				}
			}
		}
		
		 
		// These steps need every row's field to exist already. Relation fields must be found by id
		// in their dataset, and field relations read the companion fields collected in
		// refFieldMap.
		fillAssociationField(masterEntity, entityMap, dsMap);
		
		fillRefRelationField(mdRefRelationMap, dsMap);
			
		// Every dataset created from rows has an entry here, possibly empty, so each gets a
		// FieldRelation array. The template primary key is passed, but generateFieldRelation does
		// not read it.
		Iterator<Map.Entry<String, Map<String, Field>>> it = refFieldMap.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<String, Map<String, Field>> entry = it.next();
			Dataset ds =  dsMap.get(entry.getKey());
			ds.setFieldRelations(generateFieldRelation(entry.getValue(),billVO.getPrimaryKey()));
		}
		
		if(masterEntity != null){
			// The cast throws ClassCastException if the master entity's container is not an
			// IComponent.
			List<IBusinessEntity> entityList = ((IComponent)masterEntity.getContainer()).getBusinessEntities();
			
			fillDsNotInTemplate(dsMap,entityList);

		}
		
		return dsMap.values().toArray(new Dataset[0]);
	}
	/**
	 * 构建元数据相关的字段
	 * @param ds
	 * 		拥有此字段的Dataset
	 * @param bodyVO
	 * 		模板的行
	 * @param refFieldMap
	 * 		数据集id和refField关系的map
	 * @param mdRefRelationMap
	 * 		记录参照关系的map，用于后面填充参照关系字段用
	 * @param idColName
	 * 		此字段指向的dataset字段的模板项名
	 * @param entity
	 * 		数据集对应的业务实体
	 * @param defVO
	 * 		如果此属性是由自定义项生成的，传入此VO。否则传入null
	 * @throws MetaDataException 
	 */
	protected void buildMDField(Dataset ds,BillTempletBodyVO bodyVO,Map<String,Map<String,Field>> refFieldMap,
			Map<String,Map<String,String>> mdRefRelationMap,String idColName,IBusinessEntity entity,DefVO defVO) throws MetaDataException{
		
		// Every path ends by adding this field last, after any companion display field built for
		// it.
		String itemKey = bodyVO.getItemkey();
		String dsId = ds.getId();
		
		if(ds.getFieldSet().getField(itemKey) != null)
			return;
		
		//将模板字段的值逐个放入
		Field field = new Field();
		
		// A property name that resolves to no attribute throws, naming the property.
		IAttribute attr = MDBaseQueryFacade.getInstance().getAttributeByFullName(bodyVO.getMetadataproperty());
		
		if(attr == null)
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "WebDatasetGenerator-000001",
					null,new String[]{bodyVO.getMetadataproperty()}));
		
		//自定义项生成的字段
		if(defVO != null){
			// Custom-item branch. String is the default and stays for any unrecognised type label.
			// The number label gives Integer, or Double when digitnum is positive: digitnum 2
			// gives Double, while null or 0 gives Integer.
			String defDataType = "String";
			
			String type = defVO.getType();
			if(type.equals("备注")){ 
				defDataType = "String";
			}else if(type.equals("日期")){
				defDataType = "Date";
			}else if(type.equals("数字")){
				defDataType = "Integer";
				if(defVO.getDigitnum() != null && defVO.getDigitnum() > 0){
					defDataType = "Double";
				}
			}else if(type.equals("统计")){
				// In this branch the field points sourceRefField at its own item key, and the
				// companion display field is built from the bdinfo of the custom definition.
				Property p = new Property();
				p.setName("sourceRefField");
				p.setValue(itemKey);
				field.addProperty(p);
				
				//参照的要用到各种extField
				BdinfoVO bdinfo = BdinfoManager.getBdInfoVO(defVO.getDefdef().getPk_bdinfo());
				
				
				// The ref node name is used as the ref mode unless the bdinfo is flagged isdef, in
				// which case its bdcode is used. A null mode skips the companion and the load
				// formula.
				String refMode = bdinfo.getRefnodename();
				if(bdinfo.getIsdef() != null && bdinfo.getIsdef().booleanValue()){
					refMode = bdinfo.getBdcode();
				}
				
				if(refMode != null){
					// The bdinfo ref node name becomes the display name, mdPath stays null and
					// returnCode starts false. The row's reftype is handed over so
					// doFillRefFeatures can parse usePower and selLeafOnly options from it.
					Field extField = doFillRefFeatures(attr, refMode, itemKey, true, bdinfo.getRefnodename(), null, 
							bdinfo.getNamefieldname(), false, bodyVO.getReftype());

					// With a base-doc table, two chained formulas run: the first resolves
					// basedoc_pk through the item's own table, the second reads the name from the
					// base-doc table into itemKey_mc. Otherwise one formula reads the name
					// directly; for item key k it has the form
					// k_mc->getColValue(table,namefield,pkfield,k).
					if (bdinfo.getBaseDocTableName()!=null){
						
						String loadFormular1 = "basedoc_pk"+"->"+"getColValue"+"("+bdinfo.getTablename()+","
								+bdinfo.getBaseDocTablePkName()+","+bdinfo.getTablepkname()+","+itemKey+")";
						
						String loadFormular2 = itemKey+"_mc"+"->"+"getColValue"+"("+bdinfo.getBaseDocTableName()+","
								+bdinfo.getNamefieldname()+","+bdinfo.getBaseDocTablePkName()+", "+"basedoc_pk"+")";
						
						field.setLoadFormular(loadFormular1+ ";"+loadFormular2);
					}else{
						field.setLoadFormular(itemKey + "_mc" + "->" + "getColValue" + "(" + bdinfo.getTablename() +
								"," + bdinfo.getNamefieldname() + "," + bdinfo.getTablepkname() + "," + itemKey + ")");
					}
					
					// The companion's text is the def name when present, otherwise the template
					// show name, then the attribute display name.
					if(defVO != null && defVO.getDefname() != null){
						extField.setText(defVO.getDefname());
					}else{
						extField.setI18nName(bodyVO.getDefaultshowname() == null ? attr.getDisplayName() : bodyVO.getDefaultshowname());
						extField.setText(bodyVO.getDefaultshowname() == null ? attr.getDisplayName() : bodyVO.getDefaultshowname());
					}
					
					// The companion is recorded under the main field's item key so
					// generateFieldRelation can link the two.
					ds.getFieldSet().addField(extField);
					Map<String,Field> map = refFieldMap.get(dsId);
					map.put(itemKey, extField);
				}
			}
			
			field.setDataType(defDataType);
			field.setText(defVO.getDefname());
			
			
			// The refselfdef marker has a name and no value; it tags fields built from custom
			// items.
			Property prop = new Property();
			prop.setName("refselfdef");
			field.addProperty(prop);
		}else{
			// Metadata branch. Type code 56 with a reftype that is neither null nor the literal
			// "null" is handled as a customized archive. Its reftype has the form "typeId:tokens":
			// for "X:M,2", refType becomes "X" and attrTokens ["M","2"], and the data type is then
			// looked up by "X".
			IType dataType = attr.getDataType();
			boolean isCustomized = false;
			String refType = bodyVO.getReftype();
			String [] attrTokens=null;
			
			if(dataType.getTypeType() == 56 && bodyVO.getReftype() != null && !bodyVO.getReftype().equals("null")){
				isCustomized = true;
				if(refType !=null){
					int index = refType.indexOf(":");
					if(index!=-1){
						
						String[] tokens = refType.split(":");
						refType=tokens[0];
						if(tokens.length>1)
							attrTokens= tokens[1].split(",");
					}
					dataType = MDBaseQueryFacade.getInstance().getTypeByID(refType, 300);
					
				}
			}
				
			
			// Thrown when the attribute has no type or the lookup by reftype id finds none; the
			// message names both the property and the reftype.
			if(dataType == null)
				throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "WebDatasetGenerator-000002",
						null,new String[]{bodyVO.getMetadataproperty(), bodyVO.getReftype()}));
			
			// The type code picks the extra features. 203 fills combo keys and values (the value
			// must be an EnumType), 204 and 201 build a reference companion, 33 adds the date
			// marker and 31 adds precision. Other codes get only the common settings below.
			if(dataType.getTypeType() == 203){
				fillEnumFeature(field,dataType);
			}else if(dataType.getTypeType() == 204 ||
					dataType.getTypeType() == 201){
					
				Field extField;
				// Non-customized rows pass the raw reftype on to the option parser. Customized
				// rows pass the first token after the colon as selfRefMode, which stays null when
				// the reftype has no colon.
				if(!isCustomized){
					//不是自定义档案，不用再去通过参照类型获取自定义档案了
					extField = doFillMDRefFeature(dataType, entity, attr, refType, bodyVO, itemKey);
				}else{
					//自定义档案
					//剥出自定义档案的类型
					String selfRefMode = null;
					if(attrTokens!=null)
						selfRefMode = attrTokens[0];
					extField = doFillCustomizedRefFeature(dataType, entity, attr, selfRefMode, refType, bodyVO, itemKey);
					// Only adds a load formula and the customized flag when a ref model exists for
					// selfRefMode.
					if(isCustomized){
						fillCustomizedRefFeatures(itemKey, field, selfRefMode);
					}
				}
				
				if(defVO != null && defVO.getDefname() != null){
					extField.setI18nName(defVO.getDefname());
				}else{
					// The resid becomes the companion's i18n name, and its text falls back from
					// the template show name to the attribute display name.
					String resId = bodyVO.getResid();
					if(resId != null){
						extField.setI18nName(resId);
					}
					extField.setText(bodyVO.getDefaultshowname() == null ? attr.getDisplayName() : bodyVO.getDefaultshowname());
				}
				
				ds.getFieldSet().addField(extField);
				Map<String,Field> map = refFieldMap.get(dsId);
				map.put(itemKey, extField);
				
				// The main field points sourceRefField at its own item key, while the companion
				// carries refKey back to it.
				Property p = new Property();
				p.setName("sourceRefField");
				p.setValue(itemKey);
				field.addProperty(p);
				
				//只有参照类型字段才判断参照关系
				if(bodyVO.getMetadatarelation() != null){
					// Relation strings are stored per dataset and item key. fillRefRelationField
					// parses them after the loop, because the fields they name may come from later
					// rows.
					Map<String,String> keyRelationMap = mdRefRelationMap.get(dsId);
					
					if(keyRelationMap == null){
						keyRelationMap = new HashMap<String,String>();
						mdRefRelationMap.put(dsId, keyRelationMap);
					}
					
					keyRelationMap.put(itemKey, bodyVO.getMetadatarelation());
				}
			}
			else if(dataType.getTypeType() == 33){
				fillDateFeatures(field);
			}else if(dataType.getTypeType() == 31){
				fillDoubleFeatures(field,attrTokens);
			}
			
			// For customized rows this is the type looked up from the reftype, not the attribute's
			// own type.
			field.setDataType(LfwTypeToITypeTranslator.translateITypeToString(dataType));
			String resId = bodyVO.getResid();
			if(resId != null)
				field.setI18nName(resId);
			field.setText(bodyVO.getDefaultshowname() == null ? attr.getDisplayName() : bodyVO.getDefaultshowname());
		}
		
		// A template default value takes precedence over the attribute's default.
		String defaultValue = bodyVO.getDefaultvalue();
		//取模板的defaultValue，如果为空取元数据
		field.setDefaultValue(defaultValue == null ? attr.getDefaultValue() : defaultValue);
		field.setField(bodyVO.getMetadatapath());
		field.setId(itemKey);
		// Precedence: an attribute not in the model is always nullable, and a non-nullable
		// attribute is never nullable whatever the template says. Only otherwise does the template
		// null flag decide.
		if(attr.isNotExistInModel()){
			field.setNullAble(true);
		}else if(!attr.isNullable()){
			field.setNullAble(false);
		}else{
			field.setNullAble(!bodyVO.getNullflag());
		}
		
		// Marks the field as primary key when its attribute is the entity's key attribute,
		// compared with equals.
		if(entity.getKeyAttribute().equals(attr)){
			field.setPrimaryKey(true);
		}
		
		// Edit and validate formulas are URL-encoded as UTF-8. The template load formula is stored
		// unencoded, and only when no load formula was set by the custom or customized paths.
		if(bodyVO.getEditformula() != null)
			field.setEditFormular(JsURLEncoder.encode(bodyVO.getEditformula(),"UTF-8"));
		if(bodyVO.getValidateformula() != null)
			field.setValidateFormula(JsURLEncoder.encode(bodyVO.getValidateformula(),"UTF-8"));

		if (field.getLoadFormular() == null)
			field.setLoadFormular(bodyVO.getLoadformula());
		
		// The tab code is recorded whenever an edit or load formula exists.
		if(field.getEditFormular() != null || field.getLoadFormular() != null)
			field.setFormularTabCode(bodyVO.getTable_code());
		
		if(bodyVO.getLockflag() != null && bodyVO.getLockflag()){
			field.setLock(true);
		}
		
		//处理最大长度
		Integer inputLength = bodyVO.getInputlength();
		// A null or negative input length falls back to the attribute length, and only a positive
		// result adds MAX_LENGTH. Input length -1 with attribute length 20 gives "20"; input
		// length 0 gives no property.
		if(inputLength == null || inputLength <0){
			inputLength = attr.getLength();
		}
		
		if(inputLength != null && inputLength > 0){
			Property sizeProp = new Property();
			sizeProp.setName(DatasetConstant.MAX_LENGTH);
			sizeProp.setValue(inputLength.toString());
			field.addProperty(sizeProp);
		}
		
		Property rProp = new Property();
		rProp.setName("enable");
		// "0" for a read-only attribute, "1" otherwise; the companion field uses the same rule.
		rProp.setValue( attr.isReadOnly()?"0":"1");
		field.addProperty(rProp);
		//元数据上挂的最大和最小值
		String maxValue = attr.getMaxValue();
		String minValue = attr.getMinValue();
		
		if(maxValue != null ){
			Property maxProp = new Property();
			maxProp.setName(DatasetConstant.MAX_VALUE);
			maxProp.setValue(maxValue);
			field.addProperty(maxProp);
		}
		
		if(minValue != null ){
			Property minProp = new Property();
			minProp.setName(DatasetConstant.MIN_VALUE);
			minProp.setValue(minValue);
			field.addProperty(minProp);
		}
		
		
		// refField names the id column that this row displays.
		if(idColName != null){
			Property prop = new Property();
			prop.setName("refField");
			prop.setValue(idColName);
			field.addProperty(prop);
		}
		
		//用户自定义项1
		String userDefine1 = bodyVO.getUserdefine1();
		// The three user-defined values are stored with trailing whitespace trimmed, each under
		// its own constant name.
		if(userDefine1 != null){
			Property p = new Property();
			p.setName(BillTemplateConst.BILL_TEMPLATE_FIELD_DEF1);
			p.setValue(StringUtil.trimTrailing(userDefine1));
			field.addProperty(p);
		}
		//用户自定义项2
		String userDefine2 = bodyVO.getUserdefine2();
		if(userDefine2 != null){
			Property p = new Property();
			p.setName(BillTemplateConst.BILL_TEMPLATE_FIELD_DEF2);
			p.setValue(StringUtil.trimTrailing(userDefine2));
			field.addProperty(p);
		}
		//用户自定义项3
		String userDefine3 = bodyVO.getUserdefine3();
		if(userDefine3 != null){
			Property p = new Property();
			p.setName(BillTemplateConst.BILL_TEMPLATE_FIELD_DEF3);
			p.setValue(StringUtil.trimTrailing(userDefine3));
			field.addProperty(p);
		}
		
		ds.getFieldSet().addField(field);
	}
	/**
	 * Precision is the first token after the colon of a customized reftype; for "X:4" it is "4".
	 * When no tokens were parsed, the field is left unchanged.
	 */
	private void fillDoubleFeatures(Field field, String[] attrTokens) {
		if(attrTokens!=null){
			Property p = new Property();
			p.setName("precision");
			p.setValue(attrTokens[0]);
			field.addProperty(p);
		}
	}
	/**
	 * Resolves the ref model for the mode and finds its bdinfo by the model's table name. It then
	 * builds the same one- or two-step load formula as the custom-item path and sets customized to
	 * true. When no model resolves, the field is left unchanged.
	 */
	protected void fillCustomizedRefFeatures(
			String itemKey, Field field, String selfRefMode) {
		AbstractRefModel refModel = LfwRefUtil.getRefModel(selfRefMode);
		if(refModel!= null){
			BdinfoVO bdinfo = BdinfoManager.getBdInfoVObyDTableName(refModel.getTableName());
			
			if (bdinfo.getBaseDocTableName() != null) {
				
				String loadFormular1 = "basedoc_pk" + "->" + "getColValue" + "("+ bdinfo.getTablename() + ","
						+ bdinfo.getBaseDocTablePkName() + "," + bdinfo.getTablepkname() + "," + itemKey + ")";
				
				String loadFormular2 = itemKey + "_mc" + "->" + "getColValue" + "("
						+ bdinfo.getBaseDocTableName() + "," + bdinfo.getNamefieldname() + "," + bdinfo.getBaseDocTablePkName()
						+ ", " + "basedoc_pk" + ")";
				
				field.setLoadFormular(loadFormular1 + ";" + loadFormular2);
			}else{
				field.setLoadFormular(itemKey + "_mc" + "->" + "getColValue" + "("+ bdinfo.getTablename()+ 
						","+ bdinfo.getNamefieldname()+","+ bdinfo.getTablepkname() + ","+ itemKey+ ")");
			}
			Property p = new Property();
			p.setName("customized");
			p.setValue("true");
			
			field.addProperty(p);
		}
	}
	/**
	 * Passes the customized flag as true so the companion records customized=true.
	 */
	private Field doFillCustomizedRefFeature(IType dataType,
			IBusinessEntity entity, IAttribute attr, String selfRefMode,String refType,BillTempletBodyVO bodyVO,
			String itemKey) {
		//是自定义档案
		
		return doFillRefFeature(dataType, entity, attr, selfRefMode, refType, bodyVO, itemKey,true);
	}
	/**
	 * Passes a null selfRefMode and the customized flag as false.
	 */
	private Field doFillMDRefFeature(IType dataType, IBusinessEntity entity,
		 	IAttribute attr,String refType,BillTempletBodyVO bodyVO,
			String itemKey) {
		return doFillRefFeature(dataType, entity, attr, null, refType, bodyVO, itemKey,false);
		
	}
	/**
	 * Code 204 uses the referenced type's display name and the target entity path from
	 * getTargetMDName; otherwise the owning entity's names are used. The options it parses are
	 * written onto the companion as usePower and selLeafOnly.
	 */
	private Field doFillRefFeature(IType dataType, IBusinessEntity entity,
		 	IAttribute attr,String selfRefMode,String refType,BillTempletBodyVO bodyVO,
			String itemKey,boolean isCustomized) {
		String refDisplayName = null;
		String refFullName = null;
		if(dataType.getTypeType() == 204){ 
			RefType type = (RefType)dataType;		
			refDisplayName = type.getRefType().getDisplayName();
			refFullName = getTargetMDName(bodyVO.getMetadataproperty());
		}else{
			refDisplayName = entity.getDisplayName();
			refFullName = entity.getFullName();
		}	
		String showAttrName = "";
		
		boolean usePower = true;//功能点权限
		boolean returnCode = false;
		boolean selLeafOnly = false;
		
		IMetaDataProperty metaDataProperty = MetaDataPropertyFactory.creatMetaDataPropertyByName(bodyVO.getMetadataproperty(),true);
				
		
		boolean isUserDef = false;
		// Data type 16 switches to the user-def property for this reftype, and the ref mode then
		// comes from selfRefMode alone.
		if(metaDataProperty.getDataType() == 16){
			metaDataProperty=MetaDataPropertyFactory.creatMetaDataUserDefPropertyByType(metaDataProperty, refType);
			isUserDef = true;
		}else{
			//解析参照的关联配置
			if(refType != null && !refType.equals("") && refType.indexOf(",") !=-1){
				// Comma-separated key=value options are read, and entries without "=" are skipped.
				// code=Y sets returnCode, dp=N turns usePower off and nl=N sets selLeafOnly true.
				// "R,code=Y,dp=N" gives refType "R", returnCode true, usePower false and
				// selLeafOnly false.
				String[] attrStrs = refType.split(",");
				for (int i = 0; i < attrStrs.length; i++) {
					String[] conf = attrStrs[i].split("=");
					if (conf.length == 1) {
						
					} else if (conf[0].equals("code")) {
						returnCode = (conf[1].equals("Y")) ? true
								: false;
					} else if (conf[0].equals("dp")) {
						usePower = (conf[1].equals("N")) ? false
								: true;
					} else if (conf[0].equals("nl")) {
						selLeafOnly = (conf[1].equals("N")) ? true
								: false;
					}

				}
				// The first entry becomes the ref mode unless it is empty or the literal "null",
				// which clears it.
				if(attrStrs[0]!=null & !"".equals(attrStrs[0]) && !"null".equals(attrStrs[0])){
					refType=attrStrs[0];
				}else{
					refType=null;
				}
				
			}else{
				//从元数据特征信息中获取refType
				RefCustomizedVO set = RefCustomizedUtil.deCode(metaDataProperty.getRefType());
				if(set != null){
					returnCode = set.isReturnCode();
				}
					
			}
		}

		// The chosen attribute name becomes the companion's field path: the code attribute when
		// returnCode is set, otherwise the name attribute.
		if(returnCode){
			showAttrName=metaDataProperty.getBDCodeAttributeName();
		}else{
			showAttrName=metaDataProperty.getBDNameAttributeName();
		}
		
		String refMode = null;
		if(isUserDef)
			refMode = selfRefMode;
		else{
			// An empty or cleared refType falls back to the attribute's ref model name.
			if(refType == null || "".equals(refType)){
				refMode = attr.getRefModelName();
			}else{
				refMode = refType;
			}
		}
		// refType is passed as null so doFillRefFeatures does not parse options a second time;
		// they are added just below.
		Field extField = doFillRefFeatures(attr, refMode, itemKey, isCustomized, refDisplayName, refFullName, showAttrName, returnCode, null);
		
		Property prop = new Property();
		prop.setName("usePower");
		prop.setValue(""+usePower);
		extField.addProperty(prop);
		
		Property prop1 = new Property();
		prop1.setName("selLeafOnly");
		prop1.setValue(""+selLeafOnly);
		extField.addProperty(prop1);

		return extField;
	}
	/**
	 * Builds the companion: a nullable String field with id itemKey + "_mc", carrying the
	 * properties that link it back to the item key. generateFieldRelation reads its refMode and
	 * REF_RETURN_CODE.
	 */
	private Field doFillRefFeatures(IAttribute attr,
			String selfRefMode, String itemKey, boolean isCustomized,
			String refDisplayName, String refFullName, String showAttrName,
			boolean returnCode,String refType) {
		//先创建必要的extField
		Field extField = new Field();
		extField.setDataType("String");
	
		//用显示属性名作为字段
		extField.setField(showAttrName);
		extField.setId(itemKey + "_mc");
		extField.setNullAble(true);
		
		Property prop = new Property();
		prop.setName("refKey");
		prop.setValue(itemKey);
		
		Property prop1 = new Property();
		prop1.setName("displayName");
		prop1.setValue(refDisplayName);
		
		Property prop2 = new Property();
		prop2.setName("refMode");
		prop2.setValue(selfRefMode);
		
		Property prop3 = new Property();
		prop3.setName("mdPath");
		prop3.setValue(refFullName);
		
		Property prop4 = new Property();
		prop4.setName("refField1");
		prop4.setValue(itemKey);
		
		Property prop5 = new Property();
		prop5.setName("customized");
		prop5.setValue(isCustomized?"true":"false");
		
		boolean usePower = true;//功能点权限
		boolean selLeafOnly = false;
		// Only the custom-item path passes a refType here. The options follow the same key=value
		// rules as doFillRefFeature, and can override the returnCode argument before it is
		// written.
		if(refType != null && !refType.equals("") && refType.indexOf(",") !=-1){
			String[] attrStrs = refType.split(",");
			for (int i = 0; i < attrStrs.length; i++) {
				String[] conf = attrStrs[i].split("=");
				if (conf.length == 1) {
					
				} else if (conf[0].equals("code")) {
					returnCode = (conf[1].equals("Y")) ? true
							: false;
				} else if (conf[0].equals("dp")) {
					usePower = (conf[1].equals("N")) ? false
							: true;
				} else if (conf[0].equals("nl")) {
					selLeafOnly = (conf[1].equals("N")) ? true
							: false;
				}

			}
			
			Property up = new Property();
			up.setName("usePower");
			up.setValue(""+usePower);
			extField.addProperty(up);
			
			Property on = new Property();
			on.setName("selLeafOnly");
			on.setValue(""+selLeafOnly);
			extField.addProperty(on);
			
		}
		
		Property prop6 = new Property();
		prop6.setName("enable");
		prop6.setValue(attr.isReadOnly() ? "0" : "1");
		
		Property prop7 = new Property();
		prop7.setName("REF_RETURN_CODE");
		prop7.setValue(returnCode ? "1" : "0");
		
		extField.addProperty(prop);
		extField.addProperty(prop1);
		extField.addProperty(prop2);
		extField.addProperty(prop3);
		extField.addProperty(prop4);
		extField.addProperty(prop6);
		extField.addProperty(prop7);
		extField.addProperty(prop5);
		return extField;
	}
	/**
	 * Adds a marker property named and valued "dateKey".
	 */
	private void fillDateFeatures(Field field) {
		Property prop = new Property();
		prop.setName("dateKey");
		prop.setValue("dateKey");
		
		field.addProperty(prop);
		
	}
	/**
	 * Values 1 and 2 with names A and B give combKey "1#,#2#,#" and combValue "A#,#B#,#". The
	 * separator is kept after the last entry, and position i of one list matches position i of the
	 * other.
	 */
	private void fillEnumFeature(Field field, IType dataType) {
		EnumType type = (EnumType)dataType;
		Iterator<IEnumValue> it = type.getEnumValues().iterator();
		
		StringBuffer keyBuf = new StringBuffer();
		StringBuffer valueBuf = new StringBuffer();
		while(it.hasNext()){
			IEnumValue ev = it.next();
			keyBuf.append(ev.getValue());
			keyBuf.append("#,#");
			
			valueBuf.append(ev.getName());
			valueBuf.append("#,#");
		}
		
		Property keyProp = new Property();
		Property valueProp = new Property();
		keyProp.setName("combKey");
		keyProp.setValue(keyBuf.toString());
		valueProp.setName("combValue");
		valueProp.setValue(valueBuf.toString());
		
		field.addProperty(keyProp);
		field.addProperty(valueProp);
		
	}
	/**
	 * 设置所有参照关系字段
	 * @param mdRefRelationMap
	 * 		参照关系存放的结构
	 * @param dsMap
	 * 		数据集id到dataset的映射
	 */
	private void fillRefRelationField(
			Map<String, Map<String, String>> mdRefRelationMap,
			Map<String, Dataset> dsMap) {
		
		// For the relation "f1=p1,f2=p2" on item k, fields f1 and f2 must already be in the
		// dataset. Each has its field path replaced by p1 or p2 and gains refField=k. A missing
		// field throws, naming its id.
		Iterator<Map.Entry<String, Map<String, String>>> entryIt = mdRefRelationMap.entrySet().iterator();
		while(entryIt.hasNext()){
			Map.Entry<String, Map<String, String>> entry = entryIt.next();
			
			Dataset ds = dsMap.get(entry.getKey());
			Map<String, String> relationMap = entry.getValue();
			Iterator<Map.Entry<String, String>> it = relationMap.entrySet().iterator();
			
			while(it.hasNext()){
				Map.Entry<String, String> en = it.next();
				String itemKey = en.getKey();
				String relation = en.getValue();
				
				String[][] relationArr = parseRelationStr(relation);

				for(int i = 0 ; i < relationArr.length ; i++){
					Field refField = ds.getFieldSet().getField(relationArr[i][0]);
					if(refField == null){
						throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "WebDatasetGenerator-000004",
								null,new String[]{relationArr[i][0]}));
					}
					refField.setField(relationArr[i][1]);
					
					Property prop = new Property();
					prop.setName("refField");
					prop.setValue(itemKey);
					refField.addProperty(prop);
				}
			}
			
		}
		
	}
	/**
	 * 解析出关系字段配置的数组
	 * 格式：字段1=路径1,字段2=路径2,...
	 * @param relation
	 * @return
	 * 		String[m][2]，数组中每一项0是字段id，1是字段路径
	 */
	private String[][] parseRelationStr(String relation) {
		// "a=x.y,b=z" gives {{"a","x.y"},{"b","z"}}. An entry without "=" throws
		// ArrayIndexOutOfBoundsException, and text after a second "=" is dropped.
		String[] relationArr = relation.split(",");
		String[][] resultArr = new String[relationArr.length][2];
		
		for(int i = 0 ; i < relationArr.length ; i++){
			String[] tempArr = relationArr[i].split("=");
			resultArr[i][0] = tempArr[0];
			resultArr[i][1] = tempArr[1];
		}
		
		return resultArr;
	}
	
	/**
	 * Adds a lazy ALL_SAVE dataset with no fields for each component entity that has no template
	 * rows; datasets that already exist are left untouched.
	 */
	private void fillDsNotInTemplate(Map<String, Dataset> dsMap,
			List<IBusinessEntity> entityList) {
		for(IBusinessEntity entity : entityList){
			String dsId = entity.getFullName().replaceAll("\\.", "_");
			if(dsMap.containsKey(dsId))
				continue;
			Dataset ds = new Dataset();
			ds.setId(dsId);
			ds.setObjMeta(entity.getFullName());
			ds.setLazyLoad(true);
			ds.setAjaxSaveType(Dataset.ALL_SAVE);
			dsMap.put(dsId, ds);
		}
	}
	
	/**
	 * 构造一个非元数据的field
	 * @param bodyVO
	 * @return
	 */
	protected Field buildNotMDField(BillTempletBodyVO bodyVO){
		// Both field path and id are the item key, and the show name is stored as the i18n name.
		// For data type 23 the reftype must parse as an integer precision, or parseInt throws.
		Field field = new Field();
		field.setDataType(DataTypeTranslator.translateInt2String(bodyVO.getDatatype()));
		field.setDefaultValue(bodyVO.getDefaultvalue());
		field.setField(bodyVO.getItemkey());
		field.setI18nName(bodyVO.getDefaultshowname());
		field.setId(bodyVO.getItemkey());
		field.setEditFormular(bodyVO.getEditformula());
		field.setNullAble(!bodyVO.getNullflag());
		
		//若为数字，注明精度属性
		if(bodyVO.getDatatype() == 23 && bodyVO.getReftype() != null){
			int precision = Integer.parseInt(bodyVO.getReftype());
			Property prop = new Property();
			prop.setName("precision");
			prop.setValue(precision + "");
			field.addProperty(prop);
		}
		
		return field;
	}
	
	/**
	 * Builds one relation per companion whose refMode resolves to a ref model; the others are
	 * skipped. Ref element 0 is written to the item key and also serves as the where key. Element
	 * 1 fills the companion when REF_RETURN_CODE is "1", otherwise element 2. The ref dataset is
	 * always "masterDs".
	 */
	private FieldRelation[] generateFieldRelation(Map<String,Field> refFieldMap,String pktemplate){
		List<FieldRelation> relList = new ArrayList<FieldRelation>();
		
		Iterator<Map.Entry<String, Field>> it = refFieldMap.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<String, Field> entry = it.next();
			String key = entry.getKey();
			Field field = entry.getValue();
			FieldRelation rel = new FieldRelation();

			rel.setId(key);
			
			String dsId = "masterDs";
			
			String refCode = field.getPropertyValueByName("refMode");
					
			AbstractRefModel model = LfwRefUtil.getRefModel(refCode);
			
			//若没有refModel，则忽略
			if(model == null){
				continue;
			}
			
			LfwRefGenUtil refUtil = new LfwRefGenUtil(model);
			
			String[] threeEle = refUtil.getRefElements();
			
			MatchField[] mf = new MatchField[2];
			mf[0] = new MatchField();
			mf[0].setReadField(threeEle[0]);
			mf[0].setWriteField(key);
			
			mf[1] = new MatchField();
			String returnCode = field.getPropertyValueByName("REF_RETURN_CODE");
			if (returnCode != null && returnCode.toLowerCase().equals("1")) {
				mf[1].setReadField(threeEle[1]);
			} else {
				mf[1].setReadField(threeEle[2]);
			}
			
			mf[1].setWriteField(field.getId());
			
			
			
			WhereField wf = new WhereField();
			wf.setKey(threeEle[0]);
			wf.setValue(key);
			
			rel.setRefDataset(dsId);
			rel.setMatchFields(mf);
			rel.setWhereFields(new WhereField[]{wf});
			
			relList.add(rel);
		}
		
		return relList.toArray(new FieldRelation[relList.size()]);
	}

	/**
	 * 根据元属性全名，去掉最后一段得到所属的业务实体名
	 * @param metaProperty
	 * @return
	 */
	private String parseDatasetPartId(String metaProperty) {
		// "a.b.c.attr" gives "a.b.c". A name without any dot makes substring throw
		// StringIndexOutOfBoundsException.
		return metaProperty.substring(0,metaProperty.lastIndexOf("."));
	}
	/**
	 * Prefers the row with this item key at the same pos. Otherwise it returns the last matching
	 * row at another pos, and throws when no row has the item key.
	 */
	private BillTempletBodyVO getTargetBodyVO(Integer pos,String idColName,BillTempletVO billVO){
		BillTempletBodyVO [] bodyVOs = billVO.getBodyVO();
		BillTempletBodyVO tempVO = null;
		if(bodyVOs != null){
			for(BillTempletBodyVO bodyVO : bodyVOs){
				if(bodyVO.getItemkey().equals(idColName)){
					if(bodyVO.getPos().equals(pos)){
						return bodyVO;
					}else{
						tempVO = bodyVO;
					}
				}
			}
		}
		if(tempVO == null){
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "WebDatasetGenerator-000005"));
		}
		
		return tempVO;
	}
	
	/**
	 * Uses the first three dot-separated segments of the key as lookup arguments. For a reference
	 * type it returns the referenced entity's full name, otherwise the type's full name. Any
	 * failure, including a key with fewer segments, is logged and rethrown.
	 */
	private String getTargetMDName(String fKey){
		String[] attrArr = fKey.split("\\.");
		try {
			IAttribute attr = MDBaseQueryFacade.getInstance().getAttributeByName(attrArr[0],attrArr[1],attrArr[2]);
			if(MDUtil.isRefType(attr.getDataType())){
				return ((IRefType)attr.getDataType()).getRefType().getFullName();
			}else{
				return attr.getDataType().getFullName();
			}
		} catch (Exception e) {
			logger.error(e);
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "WebDatasetGenerator-000006",
					null,new String[]{e.getMessage()}));
		}
	}
	
	/**
	 * 找到所有与主表有组合关联的数据集，给他设置userObj
	 * @param masterEntity 主表对应的业务实体
	 * @param entityMap 元数据路径到业务实体的映射
	 * @param dsMap 上面已经形成的dsMap
	 */
	private void fillAssociationField(IBusinessEntity masterEntity,Map<String,IBusinessEntity> entityMap,Map<String, Dataset> dsMap) {
		// For each composite association of the master entity whose end element id equals an
		// entity's id, that entity's dataset user object is set to the start element's name. The
		// lookup finds a dataset because entityMap and dsMap are filled together.
		if(masterEntity == null)
			return;
		
		List<IAssociation> assoList = masterEntity.getAssociationsByKind(AssociationKind.Composite, 2);
		Iterator<Map.Entry<String, IBusinessEntity>> it = entityMap.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<String, IBusinessEntity> entry = it.next();
			for(int i = 0, count = assoList.size() ; i < count ; i++){
				//这里不能跳出循环，两个entity有可能指向同一个父表
				IAssociation asso = assoList.get(i);
				if(asso.getEndElement().getAssElementID().equals(entry.getValue().getID())){
					String key = entry.getKey().replaceAll("\\.", "_");
					dsMap.get(key).setUserObject(asso.getStartElement().getAssElement().getName());
				}
			}
		}
	}
}
