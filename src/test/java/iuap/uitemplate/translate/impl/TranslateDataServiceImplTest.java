/*
 * Tests the translation service bean from the Spring context, which turns order entities into
 * template-shaped JSON and turns bill JSON back into entities. The class shares static state: one
 * context, the service and the template. These are all set up once in start(), and the order
 * metadata is registered before the template is read. Helper methods build orders with fixed head
 * values, build lines with a fixed price, and read a field's "value" member. Each test calls one
 * service method and checks the converted values field by field.
 */
package iuap.uitemplate.translate.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yonyou.iuap.persistence.vo.BaseEntity;

import example.Order;
import example.OrderLine;
import example.OrderMetadata;
import iuap.uitemplate.rt.vo.ExtParam;
import iuap.uitemplate.translate.ITranslateDataService;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The translation bean of the runtime's Spring context, on the example order's metadata.
 */
public class TranslateDataServiceImplTest {

	private static ClassPathXmlApplicationContext context;

	/**
	 * Looked up by interface type, so the context must hold exactly one bean of
	 * ITranslateDataService, or getBean throws.
	 */
	private static ITranslateDataService service;

	/**
	 * Template text used by every test except entityByAttributeIdTemplateGivesHeadAndBodyRows,
	 * which builds its own.
	 */
	private static String template;

	@BeforeClass
	public static void start() throws Exception {
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		service = context.getBean(ITranslateDataService.class);
		// Metadata is registered first, and the template is read only after that.
		OrderMetadata.register();
		template = OrderMetadata.template();
	}

	@AfterClass
	public static void stop() {
		context.close();
	}

	/**
	 * The pattern is chosen by length: "2026-12-17" (10 chars) parses as midnight of that day, and
	 * "2026-12-17 10:20:30" (19 chars) keeps the time. Both use the default time zone.
	 */
	private static Date date(String text) throws Exception {
		return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(text);
	}

	/**
	 * Only code and customer vary between orders. The id is derived from the code, for example
	 * "id-A001".
	 */
	private static Order order(String code, String customer, OrderLine... lines) throws Exception {
		Order order = new Order();
		order.setAttribute("id", "id-" + code);
		order.setAttribute("code", code);
		order.setAttribute("name", "办公用品");
		order.setAttribute("orderDate", date("2026-12-17"));
		order.setAttribute("paid", Boolean.TRUE);
		order.setAttribute("amount", 12.5);
		order.setAttribute("status", 1);
		order.setAttribute("priority", 7);
		order.setAttribute("customer", customer);
		order.setAttribute("dr", 0);
		order.setAttribute("ts", date("2026-12-17 10:20:30"));
		// With no lines the list is null, not empty. The fallback test expects one placeholder
		// body row in that case.
		order.setLines(lines.length == 0 ? null : Arrays.asList(lines));
		return order;
	}

	private static OrderLine line(String product) {
		OrderLine line = new OrderLine();
		line.setAttribute("product", product);
		line.setAttribute("price", 2.5);
		return line;
	}

	/**
	 * Each translated field is a JSON object. Jettison's getJSONObject and getString throw
	 * JSONException if the field or its value is absent.
	 */
	private static String value(JSONObject row, String fieldId) throws JSONException {
		return row.getJSONObject(fieldId).getString("value");
	}

	@Test
	public void entitiesGiveOneObjectEach() throws Exception {
		// The result's entitiesData has one object per entity, in input order.
		JSONArray data = service.translateEntitysToJSON(new BaseEntity[] { order("A001", "c1"), order("A002", "c1") }, template)
				.getJSONArray("entitiesData");
		assertEquals(2, data.length());
		assertEquals("A001", value(data.getJSONObject(0), "h_code"));
		assertEquals("A002", value(data.getJSONObject(1), "h_code"));
	}

	@Test
	public void entityByAttributeIdTemplateGivesHeadAndBodyRows() throws Exception {
		// This template keys fields by "entity.attribute" instead of by field id. Single quotes
		// are swapped for double quotes so the text is valid JSON.
		String byAttributeId = ("[{'datatableId': 'headform', 'entityId': 'order', 'order.code': {'fieldId': 'f_code'}},"
				+ " {'datatableId': 'lines', 'entityId': 'orderline', 'orderline.product': {'fieldId': 'f_product'}}]").replace('\'', '"');
		JSONObject json = service.translateEntityToJSON(order("A001", "c1", line("笔"), line("纸")), byAttributeId);

		JSONObject code = json.getJSONObject("head").getJSONObject("f_code");
		assertEquals("A001", code.getString("value"));
		// A head field carries the datatableId of its template part as subFormId.
		assertEquals("headform", code.getString("subFormId"));
		JSONArray bodys = json.getJSONObject("body").getJSONArray("bodys");
		assertEquals(2, bodys.length());
		assertEquals("纸", value(bodys.getJSONObject(1), "f_product"));
		// In a body row, subFormId sits inside the row's pk object, not in each field.
		assertEquals("lines", bodys.getJSONObject(1).getJSONObject("pk").getString("subFormId"));
	}

	@Test
	public void entityByTemplateShowsEachTypeAndTheFormula() throws Exception {
		// The template comes first and the entity second here, the reverse of
		// translateEntityToJSON.
		JSONObject json = service.translateEntityToJSONByTemplate(template, order("A001", "c1", line("笔")));

		JSONObject head = json.getJSONObject("head");
		assertEquals("2026-12-17", value(head, "h_orderDate"));
		// Stored status 1 is shown as its enum display text.
		assertEquals("新建", value(head, "h_status"));
		assertEquals("7", value(head, "h_priority"));
		// For the customer reference, pk keeps the stored key "c1" and value shows the referenced
		// entity's name.
		assertEquals("c1", head.getJSONObject("h_customer").getString("pk"));
		assertEquals("张三", value(head, "h_customer"));
		// Boolean TRUE is shown as "Y", and FALSE as "N" in the next test.
		assertEquals("Y", value(head, "h_paid"));
		assertEquals("2", head.getJSONObject("h_amount").getString("scale"));
		assertEquals("0", value(head, "h_dr"));
		// The timestamp is expected in Date.toString() form, not in the yyyy-MM-dd HH:mm:ss form
		// used to build it.
		assertEquals(date("2026-12-17 10:20:30").toString(), value(head, "h_ts"));
		// The title formula joins code and name with "+", giving "A001+办公用品", and the result lands
		// in pk.
		assertEquals("A001+办公用品", head.getJSONObject("h_title").getString("pk"));
		JSONObject row = json.getJSONObject("body").getJSONArray("bodys").getJSONObject(0);
		assertEquals("笔", value(row, "l_product"));
		assertEquals("2", row.getJSONObject("l_price").getString("scale"));
	}

	@Test
	public void entityByTemplateFallsBackWithoutReferenceOrBodyRows() throws Exception {
		// No line list, and customer "c9" has no referenced entity to read a name from.
		Order order = order("A002", "c9");
		order.setAttribute("paid", Boolean.FALSE);
		JSONObject json = service.translateEntityToJSONByTemplate(template, order);

		JSONObject head = json.getJSONObject("head");
		// Without a referenced entity, the shown value falls back to the stored key.
		assertEquals("c9", value(head, "h_customer"));
		assertEquals("N", value(head, "h_paid"));
		JSONArray bodys = json.getJSONObject("body").getJSONArray("bodys");
		// Even with a null line list, the body holds one row.
		assertEquals(1, bodys.length());
		JSONObject row = bodys.getJSONObject(0);
		// That row names the line entity's metadata and sets add to "false", but holds no field
		// values.
		assertEquals("OrderLine", row.getString("metaDefinedName"));
		assertEquals("demo", row.getString("nameSpace"));
		assertEquals("false", row.getString("add"));
		assertFalse(row.has("l_product"));
	}

	@Test
	public void jsonGivesTheHeadEntityWithItsBodyList() throws Exception {
		// result[0] is the head entity, with the body rows set as its line list.
		Object[] result = service.translateJsonToValueObjects(OrderMetadata.BILL, template);

		Order order = (Order) result[0];
		assertEquals("A001", order.getAttribute("code"));
		assertEquals(date("2026-12-17"), order.getAttribute("orderDate"));
		// createdTime, qty and customerAgent are never set by order(), so these values come only
		// from OrderMetadata.BILL.
		assertEquals(date("2026-12-17 10:20:30"), order.getAttribute("createdTime"));
		assertEquals(3, order.getAttribute("qty"));
		assertEquals(Boolean.TRUE, order.getAttribute("paid"));
		assertEquals(12.5, order.getAttribute("amount"));
		assertEquals(2, order.getAttribute("status"));
		assertEquals("c1", order.getAttribute("customer"));
		assertEquals("c2", order.getAttribute("customerAgent"));
		assertEquals(0, order.getAttribute("dr"));
		assertEquals(date("2026-12-17 10:20:30"), order.getAttribute("ts"));
		List<OrderLine> lines = order.getLines();
		assertEquals(1, lines.size());
		assertEquals("笔", lines.get(0).getAttribute("product"));
		assertEquals(2.5, lines.get(0).getAttribute("price"));
	}

	@Test
	public void jsonGivesOneEntityByClassOrByExtParam() throws Exception {
		// The entity class is given by its full name as a string.
		BaseEntity byClass = service.translateJSONToEntityByTemplateAndJsonData(template, OrderMetadata.BILL, "example.Order");
		assertTrue(byClass instanceof Order);
		assertEquals("办公用品", byClass.getAttribute("name"));

		// The order date is sent as epoch milliseconds for noon. The check below expects only the
		// day, that is midnight of "2026-12-17".
		long noon = date("2026-12-17 12:00:00").getTime();
		String head = "{\"head\": {\"h_code\": \"B002\", \"h_orderDate\": " + noon + ", \"h_paid\": \"false\"}}";
		ExtParam param = new ExtParam();
		param.setNameSpace("demo");
		param.setMetaDefinedName("Order");
		// With no class name, the ExtParam namespace and metadata name pick the entity to build.
		BaseEntity byParam = service.translateJSONToEntityByTemplateAndJsonDataParam(template, head, null, param);
		assertEquals("B002", byParam.getAttribute("code"));
		assertEquals(date("2026-12-17"), byParam.getAttribute("orderDate"));
		assertEquals(Boolean.FALSE, byParam.getAttribute("paid"));

		String body = "{\"body\": {\"bodys\": [{\"l_product\": \"纸\", \"l_price\": \"3\"}]}}";
		BaseEntity line = service.translateJSONToEntityByTemplateAndJsonData(template, body, "example.OrderLine");
		assertEquals("纸", line.getAttribute("product"));
		// The price sent as the text "3" is read back as the Double 3.0.
		assertEquals(3.0, line.getAttribute("price"));
	}

}
