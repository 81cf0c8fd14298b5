/*
 * Tests the bill save, delete and query services through beans from applicationContext.xml. Each
 * test checks both the stored result and the lines the listeners print. One Spring context,
 * registration and template are built per class. run swaps System.out for a capture buffer and
 * restores it in finally, so printed is filled even when the call throws.
 */
package iuap.bo.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.yonyou.iuap.persistence.bs.dao.DAOException;
import com.yonyou.iuap.persistence.bs.dao.MetadataDAO;
import com.yonyou.iuap.persistence.jdbc.framework.type.EntityType;

import example.Order;
import example.OrderMetadata;
import iuap.uitemplate.rt.aspect.impl.BeforeSaveListener;
import iuap.uitemplate.rt.aspect.util.RegistLisenerFactory;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.codehaus.jettison.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Save, delete and query of a bill on the beans of the runtime's Spring context, with the
 * listeners that the aspects run around them.
 */
public class BillServicesTest {

	private static ClassPathXmlApplicationContext context;

	private static BOInsServiceImpl bills;

	private static BOInsQueryServiceImpl queries;

	private static String template;

	@BeforeClass
	public static void start() throws Exception {
		// The beans exist before register runs, and both are ready before any test calls the
		// services.
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		bills = context.getBean(BOInsServiceImpl.class);
		queries = context.getBean(BOInsQueryServiceImpl.class);
		OrderMetadata.register();
		template = OrderMetadata.template();
	}

	@AfterClass
	public static void stop() {
		// Closing the context shuts down the beans created in start.
		context.close();
	}

	/**
	 * Instance fields: JUnit 4 creates a new test object per test method, so returned and printed
	 * do not carry over between tests.
	 */
	private Object returned;

	private List<String> printed;

	/**
	 * Runs the call, keeping what it returns and the lines it prints, also when it throws.
	 */
	private void run(Callable<?> call) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush plus UTF-8 on both sides keeps the Chinese listener lines intact when they are
		// decoded.
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			returned = call.call();
		} finally {
			System.setOut(out);
			// \R matches any line break, and split drops the trailing empty string, so two println
			// calls give exactly two entries.
			printed = Arrays.asList(bytes.toString("UTF-8").split("\\R"));
		}
	}

	private static Order stored(String pk) throws DAOException {
		// Reads through a fresh DAO, bypassing the services.
		return new MetadataDAO().queryByPK(Order.class, pk, new EntityType("demo", "Order"));
	}

	@Test
	public void saveRunsTheSaveListenersAroundTheSave() throws Exception {
		run(() -> {
			bills.saveBoins(template, OrderMetadata.BILL, "example.Order");
			return null;
		});
		// Exact list equality, so any extra printed line fails the test.
		assertEquals(Arrays.asList("新增前监听事件。。。。。", "新增后监听事件。。。。。"), printed);
		assertEquals("A001", stored("o1").getAttribute("code"));
	}

	@Test
	public void deleteRunsTheDeleteListenersAroundTheDelete() throws Exception {
		// Saved outside run, so the save listeners' lines are not captured here.
		bills.saveBoins(template, OrderMetadata.BILL, "example.Order");
		run(() -> {
			bills.deleteBoins("example.Order", "o1");
			return null;
		});
		assertEquals(Arrays.asList("删除前监听事件。。。。。", "删除后监听事件。。。。。"), printed);
		assertNull(stored("o1"));
	}

	@Test
	public void queryRunsTheQueryListenerAndGivesTheBillAsJson() throws Exception {
		bills.saveBoins(template, OrderMetadata.BILL, "example.Order");
		// The lambda's result is kept in returned.
		run(() -> queries.queryBOIns2Json(template, "example.Order", "o1"));
		assertEquals(Arrays.asList("查询前监听事件。。。。。"), printed);
		JSONObject head = ((JSONObject) returned).getJSONObject("head");
		assertEquals("A001", head.getJSONObject("h_code").getString("value"));
		// h_customer shows the referenced customer's name, not the pk c1.
		assertEquals("张三", head.getJSONObject("h_customer").getString("value"));
		assertEquals("张三", head.getJSONObject("h_customerName").getString("value"));

		run(() -> queries.queryBOIns2Json(template, "example.Order", "no-such-bill"));
		// A missing pk gives null rather than an exception.
		assertNull(returned);
	}

	@Test
	public void failingDeleteSkipsTheAfterListener() throws Exception {
		try {
			run(() -> {
				bills.deleteBoins("example.Order", "no-such-bill");
				return null;
			});
			// fail throws AssertionError, which the DAOException catch does not catch, so a
			// successful delete fails the test.
			fail("a missing bill is not deleted");
		} catch (DAOException e) {
			// Only the before listener printed, because the delete threw first.
			assertEquals(Arrays.asList("删除前监听事件。。。。。"), printed);
		}
	}

	@Test
	public void listenersAreFoundByTheirBeanNames() {
		// The name is decapitalized to the bean name beforeSaveListener.
		assertTrue(RegistLisenerFactory.getInstance().getListener("BeforeSaveListener") instanceof BeforeSaveListener);
		assertNotNull(RegistLisenerFactory.getInstance().getListener("AfterDeleteListener"));
		// No bean named afterQueryListener exists, so the lookup gives null.
		assertNull(RegistLisenerFactory.getInstance().getListener("AfterQueryListener"));
	}

}
