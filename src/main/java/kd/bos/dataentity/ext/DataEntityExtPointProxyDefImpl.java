package kd.bos.dataentity.ext;

/**
 * Fallback proxy that loads no plugins, so call never invokes the callback.
 */
public class DataEntityExtPointProxyDefImpl<P> implements DataEntityExtPointProxy<P> {

	@Override
	public void createPlugins(Class<P> clazz, String caseNumber) {
		// only be overwritten by ext impl
	}

	@Override
	public void call(ExtPointCallBack<P> call) {
		// only be overwritten by ext impl
	}
}
