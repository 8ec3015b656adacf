/*
 * Robolectric tests of the options screen. Each test opens Activityopciones through abrir and
 * clicks its check boxes, radio buttons and buttons. It then checks what was written to the
 * MisPreferencias preferences and which activity was started next. Robolectric starts every test
 * with empty preferences, so the first opening shows the built-in defaults and any empty-store
 * assertion proves that nothing was saved. The save test also builds MainActivity from the intent
 * the screen started, to prove that the saved ball, background and answer filter take effect
 * there.
 */
package com.lorbeMex.bolamagica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityopcionesTest {

	private SharedPreferences prefs;
	private Activityopciones opciones;

	@Before
	public void preparar() {
		// Robolectric's media player rejects a data source it has no info for. This gives every
		// source a 60000 ms clip with no preparation delay, so screens that load sounds can open.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
	}

	private void abrir() {
		opciones = Robolectric.setupActivity(Activityopciones.class);
	}

	private CompoundButton casilla(int id) {
		return (CompoundButton) opciones.findViewById(id);
	}

	private String siguiente() {
		Intent siguiente = shadowOf(opciones).getNextStartedActivity();
		// getNextStartedActivity removes the intent it returns, so each call sees a later start,
		// or null when nothing more was started.
		return siguiente == null ? null : siguiente.getComponent().getClassName();
	}

	@Test
	public void abrirMuestraLasOpcionesGuardadasOLasDeInicio() {
		// With nothing saved, sound and the affirmative filter start on, the personalised filter
		// starts off, and the billiard ball and first background are chosen.
		abrir();
		assertTrue(casilla(R.id.checkSonido).isChecked());
		assertTrue(casilla(R.id.checkFlAfirmativa).isChecked());
		assertFalse(casilla(R.id.checkFlPersonalizadas).isChecked());
		assertTrue(casilla(R.id.radioBolaBillar).isChecked());
		assertTrue(casilla(R.id.radioFondo1).isChecked());

		prefs.edit().putBoolean("sonido", false).putBoolean("RespuestasPositivas", false)
				.putBoolean("bolaBillar", false).putBoolean("bolaDisco", true)
				.putBoolean("fondo1", false).putBoolean("fondo2", true).commit();
		// The second opening must show the saved values instead of the defaults.
		abrir();
		assertFalse(casilla(R.id.checkSonido).isChecked());
		assertFalse(casilla(R.id.checkFlAfirmativa).isChecked());
		assertFalse(casilla(R.id.radioBolaBillar).isChecked());
		assertTrue(casilla(R.id.radioBolaDisco).isChecked());
		assertTrue(casilla(R.id.radioFondo2).isChecked());
	}

	@Test
	public void guardarEscribeLasOpcionesYLaPantallaPrincipalLasUsa() {
		abrir();
		casilla(R.id.radioBolaCoco).performClick();
		casilla(R.id.radioFondo2).performClick();
		// The ball radio buttons are exclusive, so choosing the coconut ball unchecks the billiard
		// one.
		assertFalse(casilla(R.id.radioBolaBillar).isChecked());
		// The affirmative and allusive filters start checked, so these two clicks leave only the
		// negative answers selected.
		casilla(R.id.checkFlAfirmativa).performClick();
		casilla(R.id.checkFlAlusivas).performClick();
		opciones.findViewById(R.id.buttonGuardar).performClick();

		assertTrue(prefs.getBoolean("bolaCoco", false));
		assertFalse(prefs.getBoolean("fondo1", true));
		Intent principal = shadowOf(opciones).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), principal.getComponent().getClassName());
		MainActivity actividad = Robolectric.buildActivity(MainActivity.class, principal).setup().get();
		// getCreatedFromResId names the drawable the background came from; the coconut ball with
		// the second background gives fdcoco2.
		assertEquals(R.drawable.bola_coco, shadowOf(actividad.findViewById(R.id.imageBola).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.fdcoco2, shadowOf(actividad.findViewById(R.id.imageFondo).getBackground()).getCreatedFromResId());
		// Oracion10 to Oracion19 are the negative answers, the same range MainActivityTest treats
		// as category 2.
		Set<String> negativas = MainActivityTest.textos(opciones, 10, 19);
		// All twenty answers must fall in that set; any other text would mean a filter that was
		// not saved was applied.
		for (int i = 0; i < 20; i++) {
			actividad.findViewById(R.id.button1).performClick();
			String respuesta = ((TextView) actividad.findViewById(R.id.textView1)).getText().toString();
			assertTrue(respuesta, negativas.contains(respuesta));
		}
	}

	@Test
	public void guardarSinNingunFiltroAvisaYNoGuardaNada() {
		abrir();
		// The three category filters start checked and personalised starts unchecked, so these
		// clicks leave no filter at all.
		casilla(R.id.checkFlNegativas).performClick();
		casilla(R.id.checkFlAfirmativa).performClick();
		casilla(R.id.checkFlAlusivas).performClick();
		// Changing the ball as well shows that nothing at all is written, not only the filters.
		casilla(R.id.radioBolaCristal).performClick();
		opciones.findViewById(R.id.buttonGuardar).performClick();
		assertEquals(opciones.getString(R.string.mjsCasillas), ShadowToast.getTextOfLatestToast());
		assertTrue(prefs.getAll().isEmpty());
		assertEquals(null, siguiente());
	}

	@Test
	public void cancelarVuelveALaPantallaPrincipalSinGuardar() {
		abrir();
		casilla(R.id.radioBolaBomba).performClick();
		// Both changes must be dropped, and the store stays empty.
		casilla(R.id.checkSonido).performClick();
		opciones.findViewById(R.id.buttonCancel).performClick();
		assertEquals(MainActivity.class.getName(), siguiente());
		assertTrue(prefs.getAll().isEmpty());
	}

	@Test
	public void personalizarAbreElEditorYSinRespuestasNoSeMarcaLaCasilla() {
		abrir();
		// The personalise button opens the custom-answer editor.
		opciones.findViewById(R.id.buttonRPersonalizadas).performClick();
		assertEquals(RespuestasPersonalizasActivity.class.getName(), siguiente());

		// With no saved custom answers, checking the box is refused and the editor opens instead.
		casilla(R.id.checkFlPersonalizadas).performClick();
		assertFalse(casilla(R.id.checkFlPersonalizadas).isChecked());
		assertEquals(RespuestasPersonalizasActivity.class.getName(), siguiente());

		// Only the NumResp count in MisRespuestas is looked at here; a count of 1 with no answer
		// text is enough to let the box be checked without opening the editor.
		RuntimeEnvironment.getApplication().getSharedPreferences("MisRespuestas", Context.MODE_PRIVATE)
				.edit().putInt("NumResp", 1).commit();
		casilla(R.id.checkFlPersonalizadas).performClick();
		assertTrue(casilla(R.id.checkFlPersonalizadas).isChecked());
		assertEquals(null, siguiente());
	}
}
