/*
 * Reports whether an active network exists and is connected, asking the connectivity service on
 * every call through the stored context.
 */
package com.lorbeMex.bolamagica;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, so the main screen only counts presses
 * towards the medium rectangle ad while online.
 */
public class ConnectionDetector {

	private Context contexto;

	public ConnectionDetector(Context contexto) {
		this.contexto = contexto;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager conectividad = (ConnectivityManager) contexto.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as offline, as does having no active network at
		// all.
		if (conectividad == null) {
			return false;
		}
		NetworkInfo red = conectividad.getActiveNetworkInfo();
		return red != null && red.isConnected();
	}
}
