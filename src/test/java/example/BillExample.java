package example;

import iuap.bo.service.impl.BOInsQueryServiceImpl;
import iuap.bo.service.impl.BOInsServiceImpl;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Starts the runtime's Spring context, saves the example bill, queries it as JSON and deletes it;
 * the listeners print their lines around each operation.
 */
public class BillExample {

	public static void main(String[] args) throws Exception {
		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml")) {
			OrderMetadata.register();
			String template = OrderMetadata.template();
			BOInsServiceImpl bills = context.getBean(BOInsServiceImpl.class);
			BOInsQueryServiceImpl queries = context.getBean(BOInsQueryServiceImpl.class);

			bills.saveBoins(template, OrderMetadata.BILL, "example.Order");
			System.out.println("saved o1");
			System.out.println(queries.queryBOIns2Json(template, "example.Order", "o1").toString());
			bills.deleteBoins("example.Order", "o1");
			System.out.println("deleted o1; query now gives " + queries.queryBOIns2Json(template, "example.Order", "o1"));
		}
	}

}
