/*
 * Caches whether the network is connected, and refreshes the flag from NetworkManager on each
 * connectivity-change broadcast.
 */
package com.galrirex.tiantiancaiqiu.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络变化广播：收到 CONNECTIVITY_CHANGE 时重新读取连接状态
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Volatile, so a read from any thread sees the most recently written value.
	 */
	private volatile boolean connected = NetworkManager.networkIsConnected();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetworkManager.CONNECTIVITY_CHANGE_ACTION.equals(intent.getAction())) {
			connected = NetworkManager.networkIsConnected();
		}
	}

	public boolean currentNetworkIsConnected() {
		return connected;
	}
}
