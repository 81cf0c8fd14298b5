/*
 * Builds the example's metadata in code and registers it with the metadata service under namespace
 * demo. It also stores a customer row so references can resolve. BILL and template() agree on
 * field ids: h_ fields belong to the head form and l_ fields to the lines sub-form. Callers run
 * register once, before saving or querying bills.
 */
package example;

import com.yonyou.iuap.persistence.bs.dao.MetadataDAO;
import com.yonyou.iuap.persistence.vo.BaseEntity;
import com.yonyou.metadata.spi.Attribute;
import com.yonyou.metadata.spi.Entity;
import com.yonyou.metadata.spi.EnumItem;
import com.yonyou.metadata.spi.ITypeEnum;
import com.yonyou.metadata.spi.service.MetadataService;
import com.yonyou.metadata.spi.service.ServiceFinder;

import java.util.Arrays;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * The example's metadata (an order with a customer reference and a list of lines), its template
 * and a bill in the template's JSON.
 */
public class OrderMetadata {

	/**
	 * Written with single quotes for readability; replace turns every one into a double quote so
	 * the text is valid JSON. The head's h_id o1 is the pk the tests query, and h_customer c1 is
	 * the customer that register stores.
	 */
	public static final String BILL = ("{'head': {'cls': 'example.Order', 'h_id': 'o1', 'h_code': 'A001', 'h_name': '办公用品',"
			+ " 'h_orderDate': '2026-12-17', 'h_createdTime': '2026-12-17 10:20:30', 'h_qty': '3', 'h_paid': 'Y',"
			+ " 'h_amount': '12.5', 'h_status': '2', 'h_customerAgent': 'c2', 'h_customer': 'c1', 'h_dr': '0', 'h_ts': '2026-12-17 10:20:30'},"
			+ " 'body': {'bodys': [{'cls': 'example.OrderLine', 'l_id': 'ol1', 'l_product': '笔', 'l_price': '2.5'}]}}")
			.replace('\'', '"');

	/**
	 * Registers the metadata in the repository and stores customer c1, 张三.
	 */
	public static void register() throws Exception {
		// Entity ids order, orderline and customer are the values that the template's entityId and
		// itemKey strings start with.
		Entity order = entity("order", "Order", Order.class);
		for (String name : new String[] { "id", "code", "name" }) {
			attribute(order, name, "string", null);
		}
		// Each typed attribute takes its field type from ITypeEnum, so date, date-time, integer,
		// boolean and double values are parsed by type.
		attribute(order, "orderDate", ITypeEnum.TYPE_MDDate.type, null);
		attribute(order, "createdTime", ITypeEnum.TYPE_MDDateTime.type, null);
		attribute(order, "qty", ITypeEnum.TYPE_Integer.type, null);
		attribute(order, "paid", ITypeEnum.TYPE_MDBoolean.type, null);
		attribute(order, "amount", ITypeEnum.TYPE_MDDouble.type, null);
		// status is an enum stored as int. Only order-status gets items below, so priority's enum
		// has none registered.
		attribute(order, "status", ITypeEnum.ENUM.type, "order-status").setDbtype("int");
		attribute(order, "priority", ITypeEnum.ENUM.type, "order-priority");
		for (String name : new String[] { "customerAgent", "customer" }) {
			// Both customer attributes are entity references to customer with reference style,
			// sharing one display name.
			Attribute customer = attribute(order, name, ITypeEnum.ENTITY.type, "customer");
			customer.setDataTypeStyle(ITypeEnum.STYLE_REF.type);
			customer.setDisplayName("客户");
		}
		// lines has no field type; list style with type orderline marks it as the collection of
		// body rows.
		attribute(order, "lines", null, "orderline").setDataTypeStyle(ITypeEnum.STYLE_LIST.type);

		Entity line = entity("orderline", "OrderLine", OrderLine.class);
		attribute(line, "id", "string", null);
		attribute(line, "product", "string", null);
		attribute(line, "price", ITypeEnum.TYPE_MDDouble.type, null);

		// Customer has no class of its own, so plain BaseEntity is named.
		Entity customerEntity = entity("customer", "Customer", BaseEntity.class);
		attribute(customerEntity, "id", "string", null);
		attribute(customerEntity, "name", "string", null);

		MetadataService service = ServiceFinder.findMetadataService();
		// Items 1 and 2; the bill's h_status of 2 is one of them.
		service.registerEnum("order-status", Arrays.asList(new EnumItem(1, "新建"), new EnumItem(2, "已审核")));
		// Registered under demo, the same namespace the Order and OrderLine constructors set.
		for (Entity entity : new Entity[] { order, line, customerEntity }) {
			service.registerEntity("demo", entity);
		}

		// Stored directly through a new MetadataDAO so that reference c1 in BILL has a row; the
		// query test expects its name in h_customer and h_customerName.
		BaseEntity c1 = new BaseEntity();
		c1.setNamespace("demo");
		c1.setMetaDefinedName("Customer");
		c1.setAttribute("id", "c1");
		c1.setAttribute("name", "张三");
		new MetadataDAO().insert(c1);
	}

	/**
	 * The head form (fields h_...) and the lines sub-form (fields l_...); h_title is the formula
	 * Order.code+Order.name, h_customerName the name of the customer that h_customer refers to.
	 */
	public static String template() throws JSONException {
		// datatableId names the form and entityId the registered entity; each field is stored
		// under its own fieldId.
		JSONObject head = new JSONObject().put("datatableId", "headform").put("entityId", "order");
		for (String name : new String[] { "id", "code", "name", "orderDate", "createdTime", "qty", "paid", "amount" }) {
			// Example: name code gives fieldId h_code, itemKey order.code and itemCode Order.code.
			field(head, "h_" + name, "order." + name, "Order." + name);
		}
		field(head, "h_status", "order-status", "Order.status");
		field(head, "h_priority", "order-priority", "Order.priority");
		field(head, "h_customerAgent", "customer", "Order.customerAgent");
		field(head, "h_customer", "customer", "Order.customer");
		field(head, "h_customerName", "customer.name", "Order.customer.name");
		// h_dr and h_ts get no itemKey, because field adds one only when it is non-null.
		field(head, "h_dr", null, "Order.dr");
		field(head, "h_ts", null, "Order.ts");
		// field returns the object it already put into head, so the formula lands in the stored
		// field.
		field(head, "h_title", null, "Order.title").put("formula", "Order.code+Order.name");
		JSONObject lines = new JSONObject().put("datatableId", "lines").put("entityId", "orderline");
		for (String name : new String[] { "id", "product", "price" }) {
			field(lines, "l_" + name, "orderline." + name, "OrderLine." + name);
		}
		// The template is a JSON array with the head form first and the lines form second.
		return new JSONArray().put(head).put(lines).toString();
	}

	private static JSONObject field(JSONObject relation, String fieldId, String itemKey, String itemCode)
			throws JSONException {
		JSONObject field = new JSONObject().put("fieldId", fieldId).put("itemCode", itemCode);
		if (itemKey != null) {
			field.put("itemKey", itemKey);
		}
		// put replaces any earlier field with the same fieldId.
		relation.put(fieldId, field);
		return field;
	}

	/**
	 * Every entity gets the same component id.
	 */
	private static Entity entity(String id, String name, Class<?> cls) {
		Entity entity = new Entity();
		entity.setId(id);
		entity.setName(name);
		entity.setFullClassName(cls.getName());
		entity.setComponentID("demo-component");
		return entity;
	}

	private static Attribute attribute(Entity entity, String name, String fieldType, String typeName) {
		Attribute attr = new Attribute();
		// The attribute id is the entity id, a dot and the name; for example, order.code.
		attr.setId(entity.getId() + "." + name);
		attr.setName(name);
		attr.setFieldType(fieldType);
		attr.setTypeName(typeName);
		attr.setTypeDisplayName(name);
		// Adds to the entity's own attribute list and returns the attribute, so callers can set
		// more on it.
		entity.getAttributeList().getAttributes().add(attr);
		return attr;
	}

}
