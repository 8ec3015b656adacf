// Stand-in for the ad service's view: the ad service is not rebuilt here. It is a plain empty view
// of the ad's size, so the screens that hold it keep their place; it loads and shows no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	/**
	 * Only sets a minimum size from the ad size times the screen density, so 300 dp at density 2
	 * gives 600 px. The ad unit id is ignored.
	 */
	public AdView(Activity activity, AdSize tamano, String idBloque) {
		super(activity);
		float densidad = activity.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (tamano.ancho * densidad));
		setMinimumHeight((int) (tamano.alto * densidad));
	}

	@Override
	protected void onMeasure(int anchoMedida, int altoMedida) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), anchoMedida),
				resolveSize(getSuggestedMinimumHeight(), altoMedida));
	}

	/**
	 * Empty here, unlike the library, where loadAd requests an ad and shows it in the view.
	 */
	public void loadAd(AdRequest peticion) {
	}

	public void destroy() {
	}
}
