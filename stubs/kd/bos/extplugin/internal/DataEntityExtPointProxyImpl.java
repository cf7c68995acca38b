// Stand-in for another module of the platform (see README): not part of this library.
package kd.bos.extplugin.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import kd.bos.dataentity.ext.DataEntityExtPointProxy;
import kd.bos.dataentity.ext.ExtPointCallBack;

/**
 * Stand-in for the platform's extension-plugin proxy: the plugins of an extension point are the
 * ones registered for it in service files (META-INF/services), in place of the host's plugin
 * registry.
 */
public class DataEntityExtPointProxyImpl<P> implements DataEntityExtPointProxy<P> {
	private final List<P> plugins = new ArrayList<>();

	@Override
	public void createPlugins(Class<P> clazz, String caseNumber) {
		for (P plugin : ServiceLoader.load(clazz)) {
			plugins.add(plugin);
		}
	}

	@Override
	public void call(ExtPointCallBack<P> callBack) {
		for (P plugin : plugins) {
			callBack.call(plugin);
		}
	}
}
