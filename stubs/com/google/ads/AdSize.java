// Stand-in for the ad service's banner sizes: the ad service is not rebuilt here. Only the two
// sizes MainActivity asks for, in dp.
package com.google.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize IAB_MRECT = new AdSize(300, 250);

	/**
	 * The library exposes these sizes through getWidth and getHeight; here they are
	 * package-private fields, which the AdView stub reads.
	 */
	final int ancho;
	final int alto;

	private AdSize(int ancho, int alto) {
		this.ancho = ancho;
		this.alto = alto;
	}
}
