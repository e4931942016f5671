package unnamed;

/**
 * 临时保存hash number的类
 */
class ClassifyRecord {
	/**AppPackName的hash值*/
	public int hash;
	/**类型*/
	public byte classifyType;
}
