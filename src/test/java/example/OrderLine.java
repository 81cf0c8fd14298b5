/*
 * Example body-row entity fixed to namespace demo and meta name OrderLine.
 */
package example;

import com.yonyou.iuap.persistence.vo.BaseEntity;

public class OrderLine extends BaseEntity {

	public OrderLine() {
		setNamespace("demo");
		setMetaDefinedName("OrderLine");
	}

}
