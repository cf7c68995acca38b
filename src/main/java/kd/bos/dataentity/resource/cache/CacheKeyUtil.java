/*
 * Supplies the current request's account id from RequestContext and a page cache key timeout that
 * a JVM system property can override.
 */
package kd.bos.dataentity.resource.cache;

import kd.bos.context.RequestContext;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class CacheKeyUtil {

    private static final Log logger = LogFactory.getLog(CacheKeyUtil.class);
    
    private static final int DEFAULT_KEY_TIMEOUT = 10 * 60 * 60;
    private static final String DEFAULT_TIMEOUT_KEY = "formModel.cacheKeyTimeout";
    
    public static String getAcctId(){
        return RequestContext.get().getAccountId();
    }
    
    /**
     * Returns the parsed formModel.cacheKeyTimeout property; when it is unset or not an integer,
     * the error is logged and 36000 is returned instead.
     */
    public static int getPageCacheKeyTimeout() {
        String property = System.getProperty(DEFAULT_TIMEOUT_KEY);
        if (property != null) {
            try {
                return Integer.parseInt(property);
            }catch (Throwable e) {
                logger.error(e.getMessage());
            }
        }
        return DEFAULT_KEY_TIMEOUT;
        
    }
}
