/*
 * Holds only a lazily created shared instance, with no other state or behaviour.
 */
package com.galrirex.tiantiancaiqiu;

public class WebSocketSingle2{
	
	private static WebSocketSingle2 wsSingle=null;
	public static  WebSocketSingle2 getInstance(){
		if (wsSingle==null) {
			wsSingle = new WebSocketSingle2();
		}
		return wsSingle;
	}

}
