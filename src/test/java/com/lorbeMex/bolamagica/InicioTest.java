/*
 * Checks the app's entry point: the launch intent targets MainActivity, which with nothing saved
 * shows the billiard ball over background fdbillar1. After bolaCoco and fondo2 are saved, a new
 * MainActivity shows the coconut ball over fdcoco2. fondoDe identifies each background by the
 * drawable resource it was created from.
 */
package com.lorbeMex.bolamagica;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	private int fondoDe(ImageView vista) {
		return shadowOf(vista.getBackground()).getCreatedFromResId();
	}

	@Test
	public void laPantallaPrincipalMuestraLaBolaYElFondoGuardados() {
		Context contexto = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage resolves the activity that the manifest declares as the
		// launcher entry.
		Intent lanzador = contexto.getPackageManager().getLaunchIntentForPackage(contexto.getPackageName());
		assertEquals(MainActivity.class.getName(), lanzador.getComponent().getClassName());
		MainActivity porDefecto = Robolectric.buildActivity(MainActivity.class, lanzador).setup().get();
		assertEquals(R.drawable.bola_billar, fondoDe((ImageView) porDefecto.findViewById(R.id.imageBola)));
		assertEquals(R.drawable.fdbillar1, fondoDe((ImageView) porDefecto.findViewById(R.id.imageFondo)));

		contexto.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).edit()
				.putBoolean("bolaBillar", false).putBoolean("bolaCoco", true)
				.putBoolean("fondo1", false).putBoolean("fondo2", true).commit();
		// A fresh activity is needed because MainActivity reads the ball and background keys when
		// it starts.
		MainActivity guardada = Robolectric.setupActivity(MainActivity.class);
		assertEquals(R.drawable.bola_coco, fondoDe((ImageView) guardada.findViewById(R.id.imageBola)));
		assertEquals(R.drawable.fdcoco2, fondoDe((ImageView) guardada.findViewById(R.id.imageFondo)));
	}
}
