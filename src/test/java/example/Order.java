package example;

import com.yonyou.iuap.persistence.vo.BaseEntity;

import java.util.List;

/**
 * An order head of the example: its body rows are a bean property, every other attribute is kept
 * by BaseEntity.
 */
public class Order extends BaseEntity {

	private List<OrderLine> lines;

	public Order() {
		setNamespace("demo");
		setMetaDefinedName("Order");
	}

	public List<OrderLine> getLines() {
		return lines;
	}

	public void setLines(List<OrderLine> lines) {
		this.lines = lines;
	}

}
