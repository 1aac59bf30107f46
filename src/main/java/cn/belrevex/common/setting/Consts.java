package cn.belrevex.common.setting;

/**
 * Each constant is a lookup key, not the setting's value; editing a string breaks every lookup
 * still written with the old key.
 */
public class Consts {
	
	
	/**
	 * 基础地址
	 * <p>@Key</p> 
	 * <p>@Value :  通常是一个服务器地址</p>
	 */
	public static final String BASE_URL = "base_url";
	
	
	/**
	 * 于服务器交互数据的编码
	 * <p>@Key</p> 
	 */
	public static final String CONTENT_TYPE = "content_type";
	
	
	/**
	 * 于服务器交互数据是否走缓存
	 * <p>@Key</p> 
	 */
	public static final String CACHE_ENABLE = "cache_enable";
	
	
	/**
	 * 对于缓存的处理器
	 * <p>@Key</p> 
	 */
	public static final String CACHE_UTILITY = "cache_utility";
	
	
	/**
	 * 对于内存缓存的处理器
	 * <p>@Key</p> 
	 */
	public static final String MEMORY_CACHE_UTILITY = "memory_cache_utility";
	
	
	/**
	 * 缓存有效期
	 * <p>@Key</p> 
	 */
	public static final String MEMORY_CACHE_VALIDITY = "memory_cache_validity";
	
	
	/**
	 * 是否启用对于非主用户的缓存设置
	 * <p>@Key</p> 
	 */
	public static final String OWNER_ENABLE = "owner_enable";
}
