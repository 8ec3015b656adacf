/*
 * Robolectric tests of the main ball screen, driven by small helpers: abrir builds and fully
 * starts a fresh MainActivity, pulsar presses the ball button, esperarBola lets delayed work after
 * a press run, and respuesta reads the shown answer. Tests write MisPreferencias and MisRespuestas
 * before abrir, because the activity reads them when it starts. They reach into the activity's
 * sonido player and its filter check boxes directly. Shadows stand in for the vibrator, the
 * text-to-speech engine, the network state and started intents. textos is shared with the other
 * test classes to turn a range of built-in answer resources into their texts.
 */
package com.lorbeMex.bolamagica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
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
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Context contexto;
	private ActivityController<MainActivity> controlador;
	private MainActivity actividad;

	@Before
	public void preparar() {
		contexto = RuntimeEnvironment.getApplication();
		// El decodificador del dispositivo: cada sonido grabado dura un minuto.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	private void abrir() {
		controlador = Robolectric.buildActivity(MainActivity.class).setup();
		actividad = controlador.get();
	}

	private SharedPreferences preferencias() {
		return contexto.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
	}

	/**
	 * Stores the answers as respuesta0, respuesta1 and so on, with NumResp as their count. It then
	 * turns off the three built-in categories and turns on RespuestasP, so every press must show
	 * one of these answers.
	 */
	private void guardarSoloPersonalizadas(String... respuestas) {
		SharedPreferences.Editor editor = contexto.getSharedPreferences("MisRespuestas", Context.MODE_PRIVATE).edit();
		for (int i = 0; i < respuestas.length; i++) {
			editor.putString("respuesta" + i, respuestas[i]);
		}
		editor.putInt("NumResp", respuestas.length).commit();
		preferencias().edit().putBoolean("RespuestasPositivas", false).putBoolean("RespuestasN", false)
				.putBoolean("RespuestasA", false).putBoolean("RespuestasP", true).commit();
	}

	private void pulsar() {
		actividad.findViewById(R.id.button1).performClick();
	}

	private void esperarBola() {
		// Advances simulated time by one second. The recorded sound and the second spoken answer
		// only appear after this, so the activity's delay after a press fits within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	private String respuesta() {
		return ((TextView) actividad.findViewById(R.id.textView1)).getText().toString();
	}

	private int visibilidad(int id) {
		return actividad.findViewById(id).getVisibility();
	}

	private void quitarRed() {
		// A null active network makes ConnectionDetector report offline.
		shadowOf((ConnectivityManager) contexto.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/**
	 * Makes the default locale available before firing the init callback with SUCCESS on the most
	 * recently created engine; without it, as sinIdiomaOnInitNoDiceNada shows, nothing is spoken.
	 */
	private TextToSpeech vozIniciada() {
		ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
		TextToSpeech voz = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(voz).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return voz;
	}

	@Test
	public void pulsarMuestraUnaRespuestaPersonalizadaAnimaLaBolaYVibra() {
		guardarSoloPersonalizadas("Mañana lo sabrás");
		abrir();
		pulsar();
		assertEquals("Mañana lo sabrás", respuesta());
		// The press puts a view animation on the ball and vibrates for 50 ms.
		assertNotNull(actividad.findViewById(R.id.imageBola).getAnimation());
		assertEquals(50, shadowOf((Vibrator) contexto.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void trasLaEsperaSuenaLaRespuestaGrabadaSoloConElSonidoActivado() {
		abrir();
		pulsar();
		// Right after a press the sound is not yet playing; it starts only after the wait.
		assertFalse(actividad.sonido.isPlaying());
		esperarBola();
		assertTrue(actividad.sonido.isPlaying());
		MediaPlayer anterior = actividad.sonido;
		// A new press releases the previous player, leaving it in the END state.
		pulsar();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(anterior).getState());

		// With sound off, a player is still created for each press and released on the next, but
		// it never starts.
		preferencias().edit().putBoolean("sonido", false).commit();
		abrir();
		pulsar();
		esperarBola();
		assertFalse(actividad.sonido.isPlaying());
		anterior = actividad.sonido;
		pulsar();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(anterior).getState());
		// Destroying the activity releases the current player as well.
		controlador.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(actividad.sonido).getState());
	}

	@Test
	public void laVozDiceLaRespuestaPersonalizadaYOnInitDiceElTextoMostrado() {
		guardarSoloPersonalizadas("Pregunta a tu madre");
		abrir();
		pulsar();
		// The engine becomes ready only after the first press, and onInit then speaks the answer
		// already on screen.
		TextToSpeech voz = vozIniciada();
		assertEquals("Pregunta a tu madre", shadowOf(voz).getLastSpokenText());
		// Clearing the last spoken text makes the next assertion prove a new utterance after the
		// second press and wait.
		shadowOf(voz).clearLastSpokenText();
		pulsar();
		esperarBola();
		assertEquals("Pregunta a tu madre", shadowOf(voz).getLastSpokenText());

		// With actVoz off, neither onInit nor the delayed speech after a press says anything.
		preferencias().edit().putBoolean("actVoz", false).commit();
		abrir();
		pulsar();
		voz = vozIniciada();
		esperarBola();
		assertNull(shadowOf(voz).getLastSpokenText());
	}

	@Test
	public void sinIdiomaOnInitNoDiceNada() {
		abrir();
		TextToSpeech voz = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// No language was made available and no answer was pressed, so neither a SUCCESS nor an
		// ERROR init speaks.
		shadowOf(voz).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		shadowOf(voz).getOnInitListener().onInit(TextToSpeech.ERROR);
		assertNull(shadowOf(voz).getLastSpokenText());
	}

	@Test
	public void elRectanguloSaleEnLaOnceavaPulsacionConRedYElBotonLoCierra() {
		abrir();
		// With a network present, the first ten presses are counted without showing the medium
		// rectangle, and the eleventh shows it.
		for (int i = 0; i < 10; i++) {
			pulsar();
		}
		assertEquals(View.INVISIBLE, visibilidad(R.id.PublicidadLayaut2));
		pulsar();
		assertEquals(View.VISIBLE, visibilidad(R.id.PublicidadLayaut2));
		assertEquals(View.VISIBLE, visibilidad(R.id.button2));
		// While the rectangle is up, its close button button2 shows and the options button hides;
		// closing reverses this and also shows share and rate.
		assertEquals(View.INVISIBLE, visibilidad(R.id.opciones));

		actividad.findViewById(R.id.button2).performClick();
		assertEquals(View.INVISIBLE, visibilidad(R.id.PublicidadLayaut2));
		assertEquals(View.INVISIBLE, visibilidad(R.id.button2));
		assertEquals(View.VISIBLE, visibilidad(R.id.opciones));
		assertEquals(View.VISIBLE, visibilidad(R.id.compartir));
		assertEquals(View.VISIBLE, visibilidad(R.id.clasificar));
	}

	@Test
	public void sinRedLasPulsacionesNoCuentanNiSaleElRectangulo() {
		abrir();
		for (int i = 0; i < 10; i++) {
			pulsar();
		}
		// The network is removed after ten counted presses, so the five that follow find the
		// device offline.
		quitarRed();
		for (int i = 0; i < 5; i++) {
			pulsar();
		}
		assertEquals(View.INVISIBLE, visibilidad(R.id.PublicidadLayaut2));
		// Clicks holds the count after each counted press; it stays at 10 because offline presses
		// are not counted.
		assertEquals(10, preferencias().getInt("Clicks", -1));
	}

	@Test
	public void laCuentaDePulsacionesSigueAlPausarYVuelveAEmpezarAlSalir() {
		preferencias().edit().putInt("Clicks", 7).commit();
		abrir();
		// 7 guardadas se leen como 5: la sexta pulsación saca el rectángulo.
		for (int i = 0; i < 5; i++) {
			pulsar();
		}
		// Pausing and resuming keeps the count: after five presses there is still no rectangle,
		// and the sixth shows it.
		controlador.pause().resume();
		assertEquals(View.INVISIBLE, visibilidad(R.id.PublicidadLayaut2));
		pulsar();
		assertEquals(View.VISIBLE, visibilidad(R.id.PublicidadLayaut2));

		actividad.findViewById(R.id.button2).performClick();
		for (int i = 0; i < 10; i++) {
			pulsar();
		}
		// A full stop and restart resets Clicks to 0, so the next press counts as the first and
		// shows nothing.
		controlador.pause().stop().restart().start().resume();
		assertEquals(0, preferencias().getInt("Clicks", -1));
		pulsar();
		assertEquals(View.INVISIBLE, visibilidad(R.id.PublicidadLayaut2));
	}

	@Test
	public void compartirEnviaElTextoYElEnlaceConUnSelector() {
		abrir();
		actividad.findViewById(R.id.compartir).performClick();
		Intent selector = shadowOf(actividad).getNextStartedActivity();
		// Sharing wraps an ACTION_SEND intent in a chooser. Its text begins with the
		// Prueba_Magic_Ball string and ends with this package's store details path.
		assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
		Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, envio.getAction());
		assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).startsWith(contexto.getString(R.string.Prueba_Magic_Ball)));
		assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lorbeMex.bolamagica"));
	}

	@Test
	public void puntuarAbreElCuadroYSuBotonLaPaginaDeLaTienda() {
		abrir();
		actividad.findViewById(R.id.clasificar).performClick();
		AlertDialog cuadro = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(cuadro.isShowing());
		assertEquals(contexto.getString(R.string.mensajeClasificar), shadowOf(cuadro).getMessage().toString());
		cuadro.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog delivers its button clicks through a message on the main looper, so the
		// looper is idled before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent tienda = shadowOf(actividad).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tienda.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.lorbeMex.bolamagica", tienda.getDataString());
	}

	@Test
	public void elBotonDeOpcionesYLaTeclaDeMenuAbrenLasOpciones() {
		abrir();
		actividad.findViewById(R.id.opciones).performClick();
		assertEquals(Activityopciones.class.getName(), shadowOf(actividad).getNextStartedActivity().getComponent().getClassName());
		// Opening the options from the button also hides the titulo view.
		assertEquals(View.INVISIBLE, visibilidad(R.id.titulo));

		abrir();
		// A fresh activity has started nothing, so the intent that follows comes from the menu key
		// alone.
		assertNull(shadowOf(actividad).getNextStartedActivity());
		actividad.openOptionsMenu();
		assertEquals(Activityopciones.class.getName(), shadowOf(actividad).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cadaCombinacionDeCasillasDaSoloRespuestasDeSusCategorias() {
		guardarSoloPersonalizadas("Uno", "Dos");
		abrir();
		Set<String> afirmativas = textos(contexto, 0, 9);
		Set<String> negativas = textos(contexto, 10, 19);
		Set<String> alusivas = textos(contexto, 20, 28);
		// combinacion is a four-bit mask: 1 is affirmative, 2 negative, 4 allusive and 8
		// personalised, and 0 (no filter) is not tested. For example, 5 checks affirmative and
		// allusive, so every text must come from Oracion0–9 or Oracion20–28.
		for (int combinacion = 1; combinacion < 16; combinacion++) {
			actividad.FlPositivas.setChecked((combinacion & 1) != 0);
			actividad.FlNegativas.setChecked((combinacion & 2) != 0);
			actividad.FlAlusivas.setChecked((combinacion & 4) != 0);
			actividad.FlPersonalizadas.setChecked((combinacion & 8) != 0);
			int vistas = 0;
			for (int i = 0; i < 80; i++) {
				pulsar();
				String texto = respuesta();
				// A text outside every set gets category 0, which fails the assertion below for
				// any mask.
				int categoria = afirmativas.contains(texto) ? 1 : negativas.contains(texto) ? 2
						: alusivas.contains(texto) ? 4 : Arrays.asList("Uno", "Dos").contains(texto) ? 8 : 0;
				assertTrue("combinación " + combinacion + " dio " + texto, (categoria & combinacion) != 0);
				vistas |= categoria;
			}
			// vistas must equal the mask, so each checked category appeared at least once in 80
			// presses.
			assertEquals("combinación " + combinacion, combinacion, vistas);
		}
	}

	/** Texts of the built-in answers Oracion<desde> to Oracion<hasta>. */
	static Set<String> textos(Context contexto, int desde, int hasta) {
		Set<String> textos = new HashSet<String>();
		for (int i = desde; i <= hasta; i++) {
			// Each Oracion<i> string is looked up by name; an index with no such resource gives
			// identifier 0, and getString then throws.
			textos.add(contexto.getString(contexto.getResources().getIdentifier("Oracion" + i, "string", contexto.getPackageName())));
		}
		return textos;
	}

	@Test
	public void cadaBolaSeAnimaAlPulsar() {
		String[] bolas = {"bolaBillar", "bolaCristal", "bolaFutbol", "bolaDisco", "bolaBomba", "bolaCoco"};
		for (String bola : bolas) {
			SharedPreferences.Editor editor = preferencias().edit();
			for (String otra : bolas) {
				// Only the ball under test is saved as true, so each opening shows exactly that
				// ball.
				editor.putBoolean(otra, otra.equals(bola));
			}
			editor.commit();
			abrir();
			pulsar();
			View imagen = actividad.findViewById(R.id.imageBola);
			// A ball whose background is a frame animation must have it running; any other ball
			// must get a view animation instead.
			if (imagen.getBackground() instanceof AnimationDrawable) {
				assertTrue(bola, ((AnimationDrawable) imagen.getBackground()).isRunning());
			} else {
				assertNotNull(bola, imagen.getAnimation());
			}
			esperarBola();
			// Every ball must also play its sound once the wait is over.
			assertTrue(bola, actividad.sonido.isPlaying());
		}
	}
}
