package kd.bos.dataentity;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.sdk.annotation.SdkPublic;

/**
 * 提供数据库命令行参数支持<br>
 * 
 */
@SdkPublic
public class SqlParameter extends kd.bos.db.SqlParameter {
	
	/**
	 * 默认构造函数<br>
	 */
	public SqlParameter()
	{
		// Defaults are no name, type 0 and a null value.
		this(0, null);
	}

	/**
	 * 初始化新的SqlParameter实例<br>
	 *
	 * @param dbtype
	 *            数据库类型值
	 * @param value
	 *            参数值
	 */
	public SqlParameter(int dbtype, Object value){
		this(null, dbtype, value);
	}
    /**
     * 初始化新的SqlParameter实例<br>
     *
     * 该构造函数已弃用，直接使用 <code>SqlParameter(String name, int dbtype, Object value)</code>构造参数<br>
     * @param name
     *            参数名称
     * @param dbtype
     *            数据库类型值
     * @param value
     *            参数值
     * @param direction
     *            参数方向，不再使用
     */
    @Deprecated
    public SqlParameter(String name, int dbtype, Object value, ParameterDirection direction)
    {
    	// The direction is dropped; the parameter does not keep one.
    	this(name,dbtype,value);
    }
    
    /**
     * 初始化新的SqlParameter实例<br>

     * @param name
     *            参数名称
     * @param dbtype
     *            数据库类型值
     * @param value
     *            参数值
     */
    public SqlParameter(String name, int dbtype, Object value)
    {
    	super(name, dbtype, value);
    }

	/**
	 * 获取此数据库命令行参数名称.<br>
	 * 
	 * @return 此数据库命令行参数名称
	 */
    @Override
    @SimplePropertyAttribute
	public String getName() {
		// The getters only add @SimplePropertyAttribute and return the base values unchanged.
		return super.getName();
	}


	/**
	 * 获取数据库类型<br>
	 *
	 * @return 数据库类型值
	 */
	@Override
	@SimplePropertyAttribute
	public int getDbType() {
		return super.getDbType();
	}

	/**
	 * 获取当前SqlParameter实例参数的数据<br>
	 * 
	 * @return 当前参数值的引用
	 */
	@Override
	@SimplePropertyAttribute
	public Object getValue()
	{
		return super.getValue();
	}

	/**
	 * 参数传递方向<br>
	 *
	 */
	public static enum ParameterDirection {
		/**
		 * Codes are fixed values, not ordinals: ReturnValue has ordinal 3 but getValue() returns
		 * 6.
		 */
		Input(1),
		Output(2),
		InputOutput(3),
		ReturnValue(6);

		private int code;
		ParameterDirection(int code) {
			this.code = code;
		}

		public int getValue()
		{
			return code;
		}
	}
}
