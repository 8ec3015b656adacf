/*
 * Robolectric tests of the custom-answer editor, which keeps up to fifteen answers in
 * MisRespuestas as respuesta0, respuesta1 and so on, with NumResp as their count. abrir writes the
 * given answers before starting the editor, because the editor reads them on creation. agregar
 * presses Add, then escribirYGuardar types into the editor's textoRespuesta field and confirms
 * through the latest dialog, idling the looper so the click is handled. elegir selects a list row
 * by position, which enables or disables Edit and Delete. Two tests then run MainActivity on the
 * same stores to check that the ball uses what the editor saved or removed.
 */
package com.lorbeMex.bolamagica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class RespuestasPersonalizasActivityTest {

	private SharedPreferences respuestas;
	private SharedPreferences preferencias;
	private RespuestasPersonalizasActivity editor;

	@Before
	public void preparar() {
		Context contexto = RuntimeEnvironment.getApplication();
		respuestas = contexto.getSharedPreferences("MisRespuestas", Context.MODE_PRIVATE);
		preferencias = contexto.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
	}

	private void abrir(String... guardadas) {
		SharedPreferences.Editor escritor = respuestas.edit();
		for (int i = 0; i < guardadas.length; i++) {
			escritor.putString("respuesta" + i, guardadas[i]);
		}
		escritor.putInt("NumResp", guardadas.length).commit();
		editor = Robolectric.setupActivity(RespuestasPersonalizasActivity.class);
	}

	private void escribirYGuardar(String texto) {
		AlertDialog cuadro = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		editor.textoRespuesta.setText(texto);
		// The save action sits on the dialog's negative button.
		cuadro.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void agregar(String texto) {
		editor.findViewById(R.id.btnAgregar).performClick();
		escribirYGuardar(texto);
	}

	private void elegir(int fila) {
		ListView lista = (ListView) editor.findViewById(R.id.listView1);
		// performItemClick with a null view still calls the list's item listener with the row
		// position.
		lista.performItemClick(null, fila, fila);
	}

	private boolean activo(int id) {
		return editor.findViewById(id).isEnabled();
	}

	@Test
	public void agregarGuardaEnElPrimerHuecoHastaLlenarLosQuince() {
		// Two saved answers fill slots 0 and 1, so the next one goes to respuesta2 and NumResp
		// becomes 3.
		abrir("Uno", "Dos");
		agregar("Tres");
		assertEquals("Tres", respuestas.getString("respuesta2", ""));
		assertEquals(3, respuestas.getInt("NumResp", 0));

		// Empty text is not saved, and the count stays at 3.
		agregar("");
		assertEquals(3, respuestas.getInt("NumResp", 0));
		assertEquals("", respuestas.getString("respuesta3", ""));

		// Longer text is cut to 40 characters before it is stored, in slot 3.
		agregar("Una respuesta muy larga que pasa de los cuarenta caracteres");
		assertEquals(40, respuestas.getString("respuesta3", "").length());

		// Slots 4 to 13 take ten more answers, leaving NumResp at 14 and Add still enabled. The
		// fifteenth answer, respuesta14, then disables Add.
		for (int i = 4; i < 14; i++) {
			agregar("R" + i);
		}
		assertTrue(activo(R.id.btnAgregar));
		agregar("Última");
		assertEquals("Última", respuestas.getString("respuesta14", ""));
		assertEquals(15, respuestas.getInt("NumResp", 0));
		assertFalse(activo(R.id.btnAgregar));
	}

	@Test
	public void elegirUnaFilaLlenaPermiteEditarlaEnSuHueco() {
		abrir("Uno", "Dos");
		assertFalse(activo(R.id.btnEditar));
		// Row 5 lies past the two saved answers, so Edit and Delete stay disabled.
		elegir(5);
		assertFalse(activo(R.id.btnEditar));
		assertFalse(activo(R.id.btnEliminar));
		elegir(1);
		assertTrue(activo(R.id.btnEditar));
		assertTrue(activo(R.id.btnEliminar));

		// Edit loads the chosen text. Saving replaces only slot 1, keeps the count, and clears the
		// selection, which disables Edit again.
		editor.findViewById(R.id.btnEditar).performClick();
		assertEquals("Dos", editor.textoRespuesta.getText().toString());
		escribirYGuardar("Dos y medio");
		assertEquals("Dos y medio", respuestas.getString("respuesta1", ""));
		assertEquals("Uno", respuestas.getString("respuesta0", ""));
		assertEquals(2, respuestas.getInt("NumResp", 0));
		assertFalse(activo(R.id.btnEditar));
	}

	@Test
	public void eliminarSubeLasSiguientesYBajaLaCuenta() {
		abrir("Uno", "Dos", "Tres");
		elegir(0);
		// Deleting row 0 moves each later answer up one slot, blanks the freed last slot and
		// refreshes the list.
		editor.findViewById(R.id.btnEliminar).performClick();
		assertEquals("Dos", respuestas.getString("respuesta0", ""));
		assertEquals("Tres", respuestas.getString("respuesta1", ""));
		assertEquals("", respuestas.getString("respuesta2", ""));
		assertEquals(2, respuestas.getInt("NumResp", 0));
		assertEquals("Dos", ((ListView) editor.findViewById(R.id.listView1)).getAdapter().getItem(0));
	}

	@Test
	public void eliminarLaUltimaApagaLasPersonalizadasYEnciendeLasCategoriasSiNoHayNinguna() {
		// N and A are not stored here, and after the last answer goes RespuestasPositivas stays
		// off.
		preferencias.edit().putBoolean("RespuestasP", true).putBoolean("RespuestasPositivas", false).commit();
		abrir("Sola");
		elegir(0);
		editor.findViewById(R.id.btnEliminar).performClick();
		assertEquals(0, respuestas.getInt("NumResp", -1));
		assertFalse(preferencias.getBoolean("RespuestasP", true));
		assertFalse(preferencias.getBoolean("RespuestasPositivas", true));

		// With N and A also off and checkBox2 cleared, removing the last answer switches all three
		// categories on.
		preferencias.edit().putBoolean("RespuestasP", true).putBoolean("RespuestasN", false).putBoolean("RespuestasA", false).commit();
		abrir("Otra");
		((CheckBox) editor.findViewById(R.id.checkBox2)).setChecked(false);
		elegir(0);
		editor.findViewById(R.id.btnEliminar).performClick();
		assertFalse(preferencias.getBoolean("RespuestasP", true));
		assertTrue(preferencias.getBoolean("RespuestasPositivas", false));
		assertTrue(preferencias.getBoolean("RespuestasN", false));
		assertTrue(preferencias.getBoolean("RespuestasA", false));
	}

	@Test
	public void laBolaDaLasRespuestasGuardadasAqui() {
		abrir();
		agregar("Hoy no");
		agregar("Quizás mañana");
		preferencias.edit().putBoolean("RespuestasPositivas", false).putBoolean("RespuestasN", false)
				.putBoolean("RespuestasA", false).putBoolean("RespuestasP", true).commit();
		// MainActivity loads sounds, so its media player needs this info to start.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		MainActivity bola = Robolectric.setupActivity(MainActivity.class);
		Set<String> vistas = new HashSet<String>();
		// Forty presses with only the custom category on must show exactly the two texts added
		// through the editor.
		for (int i = 0; i < 40; i++) {
			bola.findViewById(R.id.button1).performClick();
			vistas.add(((TextView) bola.findViewById(R.id.textView1)).getText().toString());
		}
		assertEquals(new HashSet<String>(Arrays.asList("Hoy no", "Quizás mañana")), vistas);
	}

	@Test
	public void alVolverTrasEliminarLaUltimaLaBolaRespondeConLasCategoriasGuardadas() {
		preferencias.edit().putBoolean("RespuestasPositivas", false).putBoolean("RespuestasN", false)
				.putBoolean("RespuestasA", false).putBoolean("RespuestasP", true).commit();
		abrir("Sola");
		ActivityController<MainActivity> bola = Robolectric.buildActivity(MainActivity.class).setup();
		// The ball screen is stopped while the editor deletes its last answer. On restart it must
		// answer from the built-in texts Oracion0 to Oracion28.
		bola.pause().stop();
		elegir(0);
		editor.findViewById(R.id.btnEliminar).performClick();
		bola.restart().start().resume();
		bola.get().findViewById(R.id.button1).performClick();
		String respuesta = ((TextView) bola.get().findViewById(R.id.textView1)).getText().toString();
		assertTrue(respuesta, MainActivityTest.textos(editor, 0, 28).contains(respuesta));
	}

	@Test
	public void laTeclaDeMenuAbreLasOpcionesYAbrirElEditorNo() {
		abrir();
		// Opening the editor starts no other activity by itself.
		assertNull(shadowOf(editor).getNextStartedActivity());
		editor.openOptionsMenu();
		assertEquals(Activityopciones.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		// Each press of the menu key starts the options again.
		editor.openOptionsMenu();
		assertEquals(Activityopciones.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
	}
}
