/*
 * Builds extension-point proxies. The static factory loads a named implementation class through
 * TypesContainer and falls back to the no-op default proxy when no instance results. It then calls
 * createPlugins on the chosen proxy before returning it, and callers pass callbacks to call.
 */
package kd.bos.dataentity.ext;

import kd.bos.dataentity.TypesContainer;
import kd.bos.logging.LogFactory;

/**
 * bos-entity 扩展点代理对象，可以注入插件动态扩展功能
 * @param <P> 扩展点
 */
public interface DataEntityExtPointProxy<P> {

	/**
	 * create ext proxy
	 * @param clazz      extend point interface
	 * @param caseNumber 扩展点插件反射class
	 * @return ext proxy
	 */
	static <P> DataEntityExtPointProxy<P> create(Class<P> clazz, String caseNumber) {
		DataEntityExtPointProxy<P> pluginProxy = null;
		String className = "kd.bos.extplugin.internal.DataEntityExtPointProxyImpl";
		try {
			Class<?> implClass = TypesContainer.getOrRegister(className);
			pluginProxy = (DataEntityExtPointProxy<P>) TypesContainer.createInstance(implClass);
		} catch (RuntimeException e) {
			LogFactory.getLog(DataEntityExtPointProxy.class).error(e);
		}
		if (pluginProxy == null) {
			pluginProxy = new DataEntityExtPointProxyDefImpl<>();
		}
		pluginProxy.createPlugins(clazz, caseNumber);
		return pluginProxy;
	}

	default void createPlugins(Class<P> clazz, String caseNumber) {
	}

	void call(ExtPointCallBack<P> callBack);
}
