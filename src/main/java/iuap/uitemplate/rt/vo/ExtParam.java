/*
 * Plain bean with two string properties, namespace and meta-defined name, both null until set; it
 * has no other behavior.
 */
package iuap.uitemplate.rt.vo;

/**
 * 扩展参数：没有实体类时按命名空间和名称查找元数据
 */
public class ExtParam {

	private String nameSpace;

	private String metaDefinedName;

	public String getNameSpace() {
		return nameSpace;
	}

	public void setNameSpace(String nameSpace) {
		this.nameSpace = nameSpace;
	}

	public String getMetaDefinedName() {
		return metaDefinedName;
	}

	public void setMetaDefinedName(String metaDefinedName) {
		this.metaDefinedName = metaDefinedName;
	}

}
