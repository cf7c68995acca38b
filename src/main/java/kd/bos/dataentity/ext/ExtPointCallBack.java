/*
 * Callback that receives one extension plugin instance of type P.
 */
package kd.bos.dataentity.ext;

public interface ExtPointCallBack<P> {
	void call(P plugin);
}
