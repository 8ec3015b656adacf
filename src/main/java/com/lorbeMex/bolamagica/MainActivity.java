package com.lorbeMex.bolamagica;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Locale;
import java.util.Random;

public class MainActivity extends Activity implements TextToSpeech.OnInitListener {

	int respuestaElegida;
	private AdView adView;
	private AdView adView2;					//creamos los objetos publicidad
	LinearLayout layout;
	LinearLayout layout2;
	private ImageView imagenBola;
	private ImageView imagenFondo;
	Button botonRandom;
	Button cerrarPublicidad;
	int max = 29;
	int min = 0;
	int sorteo;
	Random RandomAfirmativas;
	Random RandomNegativas;
	Vibrator vibrator;
	Random RandomMadre;
	Random RandomAlusivas;
	Random RandomPersonalizadas;
	MediaPlayer sonido;
	ImageButton clasificar;
	ImageButton opciones;
	ImageButton compartir;
	RadioButton bolaCoco;
	RadioButton bolaBomba;
	RadioButton bolaDisco;
	RadioButton bolaFutbol;
	RadioButton bolaCristal;
	RadioButton bolaBillar;
	RadioButton fondo1;
	RadioButton fondo2;
	CheckBox ActSonido;
	CheckBox ActVoz;							//creamos los objetos los elementos de la pantalla del menu
	CheckBox FlPositivas;
	CheckBox FlNegativas;
	CheckBox FlAlusivas;
	CheckBox FlPersonalizadas;
	TextView textRandom;
	tiempo counter;
	protected TextView txtTitulo;
	int omitirSonido;
	int hablar;
	int centinela;
	int clicks = 0;
	int NumResp;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	SharedPreferences prefs;
	SharedPreferences prefs2;
	private TextToSpeech vozTexto;					// creamos el objeto texto a vos y los SharedPreferences para llamar a lo que hemos guardado
									
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// Must come before setContentView, or the window rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // quitamos la barra de titulo
		setContentView(R.layout.activity_main);
		
		prefs = getSharedPreferences("MisPreferencias", MainActivity.MODE_PRIVATE);	//asignamos al prefs las preferencias guardadas
		
		adView = new AdView(this, AdSize.BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"); //creamos un banner y lo ligamos 
		layout = (LinearLayout)findViewById(R.id.PublicidadLayaut1);				//al codigo de admob y se lo asignamos a nuestro layaut
	    layout.addView(adView);
	    adView.loadAd(new AdRequest());
	    
	    adView2 = new AdView(this, AdSize.IAB_MRECT, "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY"); //lo mismo pero con el rectangulo medio
	    layout2 = (LinearLayout)findViewById(R.id.PublicidadLayaut2);
	    layout2.addView(adView2);
	    adView2.loadAd(new AdRequest());
		
		cd=new ConnectionDetector(getApplicationContext()); // asignamos al objeto cd el estado de conexion 

		opciones = (ImageButton)findViewById(R.id.opciones);
		clasificar = (ImageButton)findViewById(R.id.clasificar);
		compartir = (ImageButton) findViewById(R.id.compartir);
		botonRandom = (Button)findViewById(R.id.button1);
		cerrarPublicidad = (Button)findViewById(R.id.button2);
		imagenBola = (ImageView)findViewById(R.id.imageBola);
		imagenFondo = (ImageView)findViewById(R.id.imageFondo);
		textRandom = (TextView)findViewById(R.id.textView1);
		txtTitulo = (TextView)findViewById(R.id.titulo);
		ActSonido = (CheckBox)findViewById(R.id.checkSon);
		ActVoz = (CheckBox)findViewById(R.id.CheckVoz);
		FlPositivas = (CheckBox)findViewById(R.id.CheckPos);
		FlNegativas = (CheckBox)findViewById(R.id.CheckNeg);
		FlAlusivas = (CheckBox)findViewById(R.id.CheckAlu);
		FlPersonalizadas = (CheckBox)findViewById(R.id.CheckPer);
		bolaBillar = (RadioButton)findViewById(R.id.rBillar);
		bolaCristal = (RadioButton)findViewById(R.id.rCristal);
		bolaFutbol = (RadioButton)findViewById(R.id.rFutbol);
		bolaDisco = (RadioButton)findViewById(R.id.rDisco);
		bolaBomba = (RadioButton)findViewById(R.id.rBomba);
		bolaCoco = (RadioButton)findViewById(R.id.rCoco);
		fondo1 = (RadioButton)findViewById(R.id.rFondo1);
		fondo2 = (RadioButton)findViewById(R.id.rFondo2);	// agrupamos todos nuestros elementos a cada variable
		
		// First-run defaults: sound and voice on, billiard ball with background 1. The answer
		// filters are read in onStart.
		ActSonido.setChecked(prefs.getBoolean("sonido", true));
		ActVoz.setChecked(prefs.getBoolean("actVoz", true));
		bolaBillar.setChecked(prefs.getBoolean("bolaBillar", true));
		bolaCristal.setChecked(prefs.getBoolean("bolaCristal", false));
		bolaFutbol.setChecked(prefs.getBoolean("bolaFutbol", false));
		bolaDisco.setChecked(prefs.getBoolean("bolaDisco", false));
		bolaBomba.setChecked(prefs.getBoolean("bolaBomba", false));
		bolaCoco.setChecked(prefs.getBoolean("bolaCoco", false));
		fondo1.setChecked(prefs.getBoolean("fondo1", true));
		fondo2.setChecked(prefs.getBoolean("fondo2", false));
		
		vozTexto=new TextToSpeech(this, this);	//llamamos al onInit
		
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE); // asignamos el vibrador
		
		Typeface font = Typeface.createFromAsset(getAssets(), "pointy_demo.ttf"); //elegimos la fuente
	
	    // Applying the Font to the TextView
	   
	    txtTitulo.setTypeface(font);
		
	    
	    // Hides the top buttons and title before opening the options screen; onStart makes them
	    // visible again.
	    opciones.setOnClickListener(new View.OnClickListener() {			// creamos el boton de las opciones para que funcione
			public void onClick(View v) {
				opciones.setVisibility(View.INVISIBLE);
				compartir.setVisibility(View.INVISIBLE);
				clasificar.setVisibility(View.INVISIBLE);
				txtTitulo.setVisibility(View.INVISIBLE);
				AlphaAnimation fadeIn2 = new AlphaAnimation(0.0f, 1.0f);
				fadeIn2.setDuration(10000);		// si lo pulsamos cambiaremos de pantalla con una transicion del mensaje central
				textRandom.startAnimation(fadeIn2);
				Intent Opciones = new Intent(MainActivity.this, Activityopciones.class);
				MainActivity.this.startActivity(Opciones);	// creamos un intent y se lo mandamos al sistema operativo para que nos lleve al menu de {Opciones}
				// Ball and background images are cleared while the options screen is shown;
				// onStart sets them again from the radio buttons.
				imagenBola.setBackgroundResource(0);
				imagenFondo.setBackgroundResource(0);
			}
		}); 
	
		
	
		
	    botonRandom.setOnClickListener(new View.OnClickListener() { //creamos el boton para que nos responda a la accion de click
			
			public void onClick(View arg0) {
				
				// centinela starts at 4, one per answer category, and drops by one for each
				// unchecked box below. hablar and omitirSonido are reset on every press because the
				// timer's onFinish reads them.
				centinela = 4; hablar = 0; omitirSonido = 0; // inicializamos las variables
				
				// Unless the close button shows one of the two Cerrar labels, hablar and omitirSonido
				// become 1. onFinish then speaks the answer if voice is ticked and skips the sound
				// block guarded by omitirSonido==0.
				if((!cerrarPublicidad.getText().toString().equals(getString(R.string.Cerrar1)))&&(!cerrarPublicidad.getText().toString().equals(getString(R.string.Cerrar2)))){
					
					hablar = 1;
					omitirSonido = 1;					// dependiendo de la posicion de la panatalla el comportamiento cambiara
					
				}
				isInternetPresent = cd.isConnectingToInternet(); // preguntamos si hay conexion a internet
 
				if (isInternetPresent) {
					
					// Only counted while online. clicks climbs from 0 to 10, and the press that
					// finds it at 10 shows the medium rectangle ad and restarts at 0, so the ad
					// appears on every eleventh connected press.
					if(clicks==10){
					
						opciones.setVisibility(View.INVISIBLE);
						compartir.setVisibility(View.INVISIBLE);
						clasificar.setVisibility(View.INVISIBLE);
						layout2.setVisibility(View.VISIBLE);
						cerrarPublicidad.setVisibility(View.VISIBLE);
						clicks=0;										// si hay conexion a internet y llevamos 10 clicks nos mostrara la 
					}													// publicidad central y se pondra el numero de clicks a 0
					else{
						clicks++;
					}
					
					// Saved on each connected press so onStart can resume the count; commit writes
					// synchronously.
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("Clicks", clicks);
					editor.commit();									// si no los llevamos sumamos 1 y guardamos la preferencia de clicks
				}
					// The old player is released before the branches below assign a new one.
					if(sonido != null){
					
					sonido.release();									// si ya hay un sonido lo liberamos antes de crear el siguiente
					
				}
					
				// The duration is set per ball below; if no ball is checked it keeps its default.
				AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f); 
				if(bolaBillar.isChecked()){
					
					Animation mover = AnimationUtils.loadAnimation(getApplication(), R.anim.bola_billar);		// si la activa llamaremos a la animacion pertinente y pondremos el objeto visual del centro
					mover.reset();																				// a su lado a otra accion, caben todo tipo de aciones, audio imagen, texto.
					imagenBola.startAnimation(mover);
					fadeIn.setDuration(800);
					// The timer length sets the pause before sound or voice, for example 400 ms
					// here and 800 ms for the crystal ball; onTick does nothing.
					counter=new tiempo(400,400); 
					counter.start();
					
				}else if(bolaCristal.isChecked()){

					Animation rotacion = AnimationUtils.loadAnimation(getApplication(), R.anim.rotar);

					rotacion.reset();
					imagenBola.startAnimation(rotacion);
					textRandom.setBackgroundResource(R.drawable.cuadro_cristal);
					fadeIn.setDuration(1500);
				
					counter=new tiempo(800,800);
					counter.start();
					
				}else if(bolaFutbol.isChecked()){

					Animation mover = AnimationUtils.loadAnimation(getApplication(), R.anim.bola_billar);
					mover.reset();
					imagenBola.startAnimation(mover);			
					fadeIn.setDuration(800);
					
					counter=new tiempo(400,400);
					counter.start();
					
				}else if(bolaDisco.isChecked()){

					// Disco and bomb balls need an AnimationDrawable as the ball background, set
					// in onStart; the cast fails for any other background. Stopping first makes
					// start replay from the first frame even if the previous run is still going.
					AnimationDrawable frame = (AnimationDrawable) imagenBola.getBackground();
					frame.stop();
					frame.start();
					textRandom.setBackgroundResource(R.drawable.cuadro_disco);
					fadeIn.setDuration(800);
					
					counter=new tiempo(600,600);
					counter.start();
					
				}else if(bolaBomba.isChecked()){
					
					AnimationDrawable frame = (AnimationDrawable) imagenBola.getBackground();

					frame.stop();
					frame.start();
					textRandom.setBackgroundResource(R.drawable.cuadro_bomba);
					fadeIn.setDuration(1200);

					counter=new tiempo(500,500);
					counter.start();
					
				}else if(bolaCoco.isChecked()){
				
					Animation mover = AnimationUtils.loadAnimation(getApplication(), R.anim.bola_billar);
					mover.reset();
					imagenBola.startAnimation(mover);
					textRandom.setBackgroundResource(R.drawable.cuadro_coco);
					fadeIn.setDuration(800);
					counter=new tiempo(600,600);
					counter.start();
				}
				
				// Keeps the answer at full opacity after the fade ends.
				fadeIn.setFillAfter(true);
				vibrator.vibrate(50); // agregamos la accion de vibrar
				RandomMadre = new Random();
				RandomAfirmativas = new Random();
				RandomNegativas = new Random();// creamos los objetos random para las diferentes posibilidades de respuestas
				RandomAlusivas = new Random();
				RandomPersonalizadas = new Random();
				// One candidate per category, each in a fixed slot: positive 0 to 9, negative 10
				// to 19, allusive 20 to 28. Slot 3 holds 0 until the personalized box is found
				// checked.
				int[] candidatas = {RandomAfirmativas.nextInt(10), (RandomNegativas.nextInt(10)+10),(RandomAlusivas.nextInt(9)+20),0};
				if(FlPositivas.isChecked()==false){
					
					centinela--;			// si los checkbox no estan activados se criba cada una de las actividades
					
				}
				if(FlNegativas.isChecked()==false){
					
					centinela--;
					
				}
		
				if(FlAlusivas.isChecked()==false){
					
					centinela--;
					
				}
				
				if(FlPersonalizadas.isChecked()==false){
					
					centinela--;		// si los checkbox estan activados se suman uno a uno  diferenciando los arrays por posicion
					
				}else{
					
					// Custom answers come after the 29 built-in ones. onStart stores the saved
					// count plus 29 in NumResp, so this picks from 29 to 29+count-1. With 3 saved
					// answers it gives 29, 30 or 31, read below as respuesta0 to respuesta2. At
					// least one answer must be saved, since nextInt throws on a bound of 0.
					candidatas[3] = (RandomPersonalizadas.nextInt(NumResp-max)+max);
					
				}
				
				// With exactly one category checked no draw is needed, so that category's slot is
				// taken.
				if(centinela==1){
				
					if(FlPositivas.isChecked()){   
						
						respuestaElegida = candidatas[0];
						
					}else if(FlNegativas.isChecked()){
						
						respuestaElegida = candidatas[1];
						
					}else if(FlAlusivas.isChecked()){
						
						respuestaElegida = candidatas[2];
						
					}else if(FlPersonalizadas.isChecked()){
						
						respuestaElegida = candidatas[3];
					}
					
				}else{
				
					// sorteo falls in 0 to centinela-1 and is mapped onto the checked categories
					// in the order positive, negative, allusive, personalized. Where the checked
					// ones form a prefix of that order, candidatas[sorteo] is used directly; the
					// other combinations map the index by hand. At least one category must be
					// checked, since nextInt throws when centinela is 0.
					sorteo = RandomMadre.nextInt(centinela);
					
					if(FlPositivas.isChecked() && FlNegativas.isChecked() && FlAlusivas.isChecked() && FlPersonalizadas.isChecked() ){
						
						respuestaElegida = candidatas[sorteo];		// recorremos todas las posibilidades restando dependiendo delas casillas activadas
						
					}else if(FlPositivas.isChecked() && FlNegativas.isChecked() && FlAlusivas.isChecked() && FlPersonalizadas.isChecked()==false ){
						
						respuestaElegida = candidatas[sorteo];
						
					}else if(FlPositivas.isChecked() && FlNegativas.isChecked() && FlAlusivas.isChecked()==false && FlPersonalizadas.isChecked()==false ){
						
						respuestaElegida = candidatas[sorteo];
						
					}else if(FlPositivas.isChecked() && FlNegativas.isChecked()==false && FlAlusivas.isChecked() && FlPersonalizadas.isChecked()==false){
						
						if(sorteo==0){
							
							respuestaElegida = candidatas[0];
							
						}else{
							
							respuestaElegida = candidatas[2];
						}
						
					}else if(FlPositivas.isChecked()==false && FlNegativas.isChecked() && FlAlusivas.isChecked() && FlPersonalizadas.isChecked()==false){
						
						if(sorteo==0){
							
							respuestaElegida = candidatas[1];
							
						}else{
							
							respuestaElegida = candidatas[2];
						}
						
					}else if(FlPositivas.isChecked() && FlNegativas.isChecked() && FlAlusivas.isChecked()==false && FlPersonalizadas.isChecked()){
						
						if(sorteo==0){
							
							respuestaElegida = candidatas[0];
							
						}else if (sorteo==1){
							
							respuestaElegida = candidatas[1];
							
						}else{
							
							respuestaElegida = candidatas[3];
						}
						
					}else if(FlPositivas.isChecked() && FlNegativas.isChecked()==false && FlAlusivas.isChecked()==false && FlPersonalizadas.isChecked()){
						
						if(sorteo==0){
							
							respuestaElegida = candidatas[0];
							
						}else{
							
							respuestaElegida = candidatas[3];
						}
						
					
					}else if(FlPositivas.isChecked()==false && FlNegativas.isChecked() && FlAlusivas.isChecked()==false && FlPersonalizadas.isChecked()){
						
							if(sorteo==0){
							
							respuestaElegida = candidatas[1];
							
						}else{
							
							respuestaElegida = candidatas[3];
						}
					
					}else if(FlPositivas.isChecked() && FlNegativas.isChecked()==false && FlAlusivas.isChecked() && FlPersonalizadas.isChecked()){
						
						if(sorteo==0){
							
							respuestaElegida = candidatas[0];
							
						}else if(sorteo==1){
							
							respuestaElegida = candidatas[2];
							
						}else{
							
							respuestaElegida = candidatas[3];
						}
					
					}else if(FlPositivas.isChecked()==false && FlNegativas.isChecked()==false && FlAlusivas.isChecked() && FlPersonalizadas.isChecked()){
						
						if(sorteo==0){
							
							respuestaElegida = candidatas[2];
							
						}else{
							
							respuestaElegida = candidatas[3];
						}
					
					}else if(FlPositivas.isChecked()==false && FlNegativas.isChecked() && FlAlusivas.isChecked() && FlPersonalizadas.isChecked()){
						
						if(sorteo==0){
							
							respuestaElegida = candidatas[1];
							
						}else if(sorteo==1){
							
							respuestaElegida = candidatas[2];
							
						}else{
							
							respuestaElegida = candidatas[3];
						}
					}
				}
				
				
				if(respuestaElegida == 0){
					
					textRandom.setText(R.string.Oracion0);						 // ponemos el texto a la respuesta seleccionada y el soinido
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.si0);
					
				}else if(respuestaElegida == 1){
					
					textRandom.setText(R.string.Oracion1);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.sin_duda1);
					
				}else if(respuestaElegida == 2){
					
					textRandom.setText(R.string.Oracion2);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.puedes_contar_con_ello2);
					
				}else if(respuestaElegida == 3){
					
					textRandom.setText(R.string.Oracion3);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.tiene_buena_probabilidad3);
					
				}else if(respuestaElegida == 4){
					
					textRandom.setText(R.string.Oracion4);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.definitivamente4);
					
				}else if(respuestaElegida == 5){
					
					textRandom.setText(R.string.Oracion5);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.esta_decidido5);
					
				}else if(respuestaElegida == 6){
					
					textRandom.setText(R.string.Oracion6);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.es_seguro6);
					
				}else if(respuestaElegida == 7){
					
					textRandom.setText(R.string.Oracion7);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.como_yo_lo_veo_si7);
					
				}else if(respuestaElegida == 8){
					
					textRandom.setText(R.string.Oracion8);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.es_probable8);
					
				}else if(respuestaElegida == 9){
					
					textRandom.setText(R.string.Oracion9);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.claro_que_si9);
					
				}else if(respuestaElegida == 10){

					textRandom.setText(R.string.Oracion10);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.no10);
					
				}else if(respuestaElegida == 11){
					
					textRandom.setText(R.string.Oracion11);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.no_me_parece11);
					
				}else if(respuestaElegida == 12){
					
					textRandom.setText(R.string.Oracion12);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.claro_que_no12);
					
				}else if(respuestaElegida == 13){
					
					textRandom.setText(R.string.Oracion13);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.pienso_que_no13);
					
				}else if(respuestaElegida == 14){
				
					textRandom.setText(R.string.Oracion14);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.por_supuesto_que_no14);
					
				}else if(respuestaElegida == 15){
					
					textRandom.setText(R.string.Oracion15);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.no_estoy_conforme_con_esa_idea15);
					
				}else if(respuestaElegida == 16){
					
					textRandom.setText(R.string.Oracion16);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.al_parecer_no16);
					
				}else if(respuestaElegida == 17){
					
					textRandom.setText(R.string.Oracion17);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.mi_respuesta_es_no17);
					
				}else if(respuestaElegida == 18){
					
					textRandom.setText(R.string.Oracion18);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.las_probabilidades_son_pocas18);
					
				}else if(respuestaElegida == 19){
					
					textRandom.setText(R.string.Oracion19);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.n_te_conviene19);
					
				}else if(respuestaElegida == 20){
					
					textRandom.setText(R.string.Oracion20);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.piensalo_mejor20);
					
				}else if(respuestaElegida == 21){
					
					textRandom.setText(R.string.Oracion21);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.preguntamelo_luego21);
					
				}else if(respuestaElegida == 22){
					
					textRandom.setText(R.string.Oracion22);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.no_se_exactamente22);
					
				}else if(respuestaElegida == 23){
				
					textRandom.setText(R.string.Oracion23);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.tengo_mis_dudas23);
					
				}else if(respuestaElegida == 24){
				
					textRandom.setText(R.string.Oracion24);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.asi_parece24);
					
				}else if(respuestaElegida == 25){
					
					textRandom.setText(R.string.Oracion25);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.el_tiempo_lo_dira25);
					
				}else if(respuestaElegida == 26){
					
					textRandom.setText(R.string.Oracion26);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.no_estoy_seguro26);
					
				}else if(respuestaElegida == 27){
					
					textRandom.setText(R.string.Oracion27);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.esta_confuso27);
					
				}else if(respuestaElegida == 28){
					
					textRandom.setText(R.string.Oracion28);
					sonido = MediaPlayer.create(getApplicationContext(), R.raw.quien_sabe28);
					
				}else if(respuestaElegida == 29){
					
					// Personalized answers have no recorded audio, so sonido is not replaced here.
					// hablar=1 makes onFinish speak the text when voice is ticked and keeps it from
					// starting sonido.
					textRandom.setText(prefs2.getString("respuesta0", ""));
					hablar = 1;
					
				}else if(respuestaElegida == 30){
					
					textRandom.setText(prefs2.getString("respuesta1", ""));
					hablar = 1;
					
				}else if(respuestaElegida == 31){
					
					textRandom.setText(prefs2.getString("respuesta2", ""));
					hablar = 1;
					
				}else if(respuestaElegida == 32){
					
					textRandom.setText(prefs2.getString("respuesta3", ""));
					hablar = 1;
					
				}else if(respuestaElegida == 33){
					
					textRandom.setText(prefs2.getString("respuesta4", ""));
					hablar = 1;
					
				}else if(respuestaElegida == 34){
					
					textRandom.setText(prefs2.getString("respuesta5", ""));
					hablar = 1;
					
				}else if(respuestaElegida == 35){
					
					textRandom.setText(prefs2.getString("respuesta6", ""));
					hablar = 1;
					
				}else if(respuestaElegida == 36){
					
					textRandom.setText(prefs2.getString("respuesta7", ""));
					hablar = 1;
					
				}else if(respuestaElegida == 37){
					
					textRandom.setText(prefs2.getString("respuesta8", ""));
					hablar = 1;
					
				}else if(respuestaElegida == 38){
					
					textRandom.setText(prefs2.getString("respuesta9", ""));
					hablar = 1;
					
				}else if(respuestaElegida == 39){
					
					textRandom.setText(prefs2.getString("respuesta10", ""));
					hablar = 1;
					
				}else if(respuestaElegida == 40){
					
					textRandom.setText(prefs2.getString("respuesta11", ""));
					hablar = 1;
					
				}else if(respuestaElegida == 41){
					
					textRandom.setText(prefs2.getString("respuesta12", ""));
					hablar = 1;
					
				}else if(respuestaElegida == 42){
					
					textRandom.setText(prefs2.getString("respuesta13", ""));
					hablar = 1;
					
				}else if(respuestaElegida == 43){
					
					textRandom.setText(prefs2.getString("respuesta14", ""));
					hablar = 1;
				}
				
			

				textRandom.startAnimation(fadeIn);
				
			
				
			}


		});
	
		// Hides the medium rectangle ad and its close button and brings back the top buttons
		// hidden when the ad was shown.
		cerrarPublicidad.setOnClickListener(new View.OnClickListener() {  // si pulsamos en el boton lo cerraremos
						
			public void onClick(View v) {
			
				
				layout2.setVisibility(View.INVISIBLE);
				cerrarPublicidad.setVisibility(View.INVISIBLE);
				opciones.setVisibility(View.VISIBLE);
				compartir.setVisibility(View.VISIBLE);
				clasificar.setVisibility(View.VISIBLE);
				
			}
		}); 
	
	compartir.setOnClickListener(new View.OnClickListener() { // si pulsamos en el boton de compartir desplegara un mensaje
		
		public void onClick(View v) {
		
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bolaMagica));
			sendIntent.putExtra(Intent.EXTRA_TEXT,
					getString(R.string.Prueba_Magic_Ball) + "\n"
							+ "\n"
							+ "https://play.google.com/store/apps/details?id=com.lorbeMex.bolamagica");
			// The chooser lets the user pick the sharing app each time.
			startActivity(Intent.createChooser(sendIntent,
					getString(R.string.share)));
		}
	}); 

	}

	public void clasificacion(View view){
		
		cuadroClasificar(view);
		
	}
	public void cuadroClasificar(View view){
		
		AlertDialog Clasificar =new AlertDialog.Builder(this).create();	
		
		Clasificar.setMessage(getString(R.string.mensajeClasificar));
		Clasificar.setTitle(".");
		Clasificar.setIcon(R.drawable.stars);
		Clasificar.setButton(getString(R.string.Puntuar), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				goToUrl ("https://play.google.com/store/apps/details?id=com.lorbeMex.bolamagica");			
				
			}
		});
		
		Clasificar.setButton2(getString(R.string.Cancelar), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {		
				
			}
		});
		Clasificar.show();
	}
		
		
	 /**
	  * startActivity throws if no installed app handles the view intent.
	  */
	 private void goToUrl (String url) {
		    Uri uriUrl = Uri.parse(url);
		    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
		    startActivity(launchBrowser);
		}
	 /**
	  * Called by TextToSpeech once the engine is ready. On success, with voice ticked, it speaks at
	  * once whatever text the answer view holds at that moment.
	  */
	 public void onInit(int status) {
		    if (status == TextToSpeech.SUCCESS) {
		        int result=vozTexto.setLanguage((Locale.getDefault()));
		        // Pitch 0 and rate 1 apply to every later utterance.
		        vozTexto.setPitch(0);		// definimos los parametros del audio
		        vozTexto.setSpeechRate(1);
		        if (result==TextToSpeech.LANG_MISSING_DATA ||  result==TextToSpeech.LANG_NOT_SUPPORTED){
		            Log.e("vozTexto", "Language is not supported");
		        }
		        else if (ActVoz.isChecked()) {
		             speakOut(); // si lo conseguimos leemos el texto
		        }
		    } 
		    else {
		        Log.e("vozTexto", "Initilization Failed");
		    }
	 }
		
		 private void speakOut() {  //leemos el texto
		        String TextoAHablar =textRandom.getText().toString();
		        
		        // QUEUE_FLUSH drops any utterance still playing, so repeated presses do not pile
		        // up speech.
		        vozTexto.speak(TextoAHablar, TextToSpeech.QUEUE_FLUSH, null);
		        
		    }
	
	@Override
	protected void onStart(){   // al iniciar ponemos la bola y el fondo elegidos y cargamos las preferencias guardadas
		
		opciones.setVisibility(View.VISIBLE);
		compartir.setVisibility(View.VISIBLE);
		clasificar.setVisibility(View.VISIBLE);
		txtTitulo.setVisibility(View.VISIBLE);
		// The first checked ball in this order wins. With none checked, the images keep whatever
		// they held.
		if(bolaBillar.isChecked()){
			
			imagenBola.setBackgroundResource(R.drawable.bola_billar);
			if(fondo1.isChecked()){
				
				imagenFondo.setBackgroundResource(R.drawable.fdbillar1);
				
			}else{
				
				imagenFondo.setBackgroundResource(R.drawable.fdbillar2);
			}
		}else if(bolaCristal.isChecked()){
			
			imagenBola.setBackgroundResource(R.drawable.bola_cristal);
			if(fondo1.isChecked()){
				
				imagenFondo.setBackgroundResource(R.drawable.fdcristal1);
				
			}else{
				
				imagenFondo.setBackgroundResource(R.drawable.fdcristal2);
			}
		}else if(bolaFutbol.isChecked()){
			
			imagenBola.setBackgroundResource(R.drawable.bola_futbol);
			if(fondo1.isChecked()){
				
				imagenFondo.setBackgroundResource(R.drawable.fdfutbol1);
				
			}else{
				
				imagenFondo.setBackgroundResource(R.drawable.fdfutbol2);
			}
		}else if(bolaDisco.isChecked()){
			
			imagenBola.setBackgroundResource(R.drawable.bola_disco);
			if(fondo1.isChecked()){
				
				imagenFondo.setBackgroundResource(R.drawable.fddisco1);
				
			}else{
				
				imagenFondo.setBackgroundResource(R.drawable.fddisco2);
			}
		}else if(bolaBomba.isChecked()){
			
			imagenBola.setBackgroundResource(R.drawable.bola_bomba);
			if(fondo1.isChecked()){
				
				imagenFondo.setBackgroundResource(R.drawable.fdbomba1);
				
			}else{
				
				imagenFondo.setBackgroundResource(R.drawable.fdbomba2);
			}
		}else if(bolaCoco.isChecked()){
			
			imagenBola.setBackgroundResource(R.drawable.bola_coco);
			if(fondo1.isChecked()){
				
				imagenFondo.setBackgroundResource(R.drawable.fdcoco1);
				
			}else{
				
				imagenFondo.setBackgroundResource(R.drawable.fdcoco2);
			}
		}
		
		// Loaded here and not in onCreate so answers edited in the options screen are read on
		// return. prefs2 is null until the first onStart.
		prefs2=getSharedPreferences("MisRespuestas", MainActivity.MODE_PRIVATE);
		NumResp = prefs2.getInt("NumResp", 0);
		
		// Adds 29, the index of the first custom answer.
		NumResp = NumResp + max;
		// The filters are read here with the count, since deleting the last custom answer in the
		// editor switches them. First-run defaults: positive, negative and allusive on,
		// personalized off.
		FlPositivas.setChecked(prefs.getBoolean("RespuestasPositivas", true));
		FlNegativas.setChecked(prefs.getBoolean("RespuestasN", true));
		FlAlusivas.setChecked(prefs.getBoolean("RespuestasA", true));	// le decimos que las acticvidades se activen o no dependiendo de las preferencias guardadas o no
		FlPersonalizadas.setChecked(prefs.getBoolean("RespuestasP", false));
		
		clicks = prefs.getInt("Clicks", 0);
		
		
			// The restored count is lowered by 2 when above 1, for example 7 becomes 5, so the
			// next ad comes a little later.
			if(clicks>1){
				
					clicks = clicks-2;
				
			}
			
			
		
		super.onStart();
	}
	
	
	@Override
	 public void onPause() {
		 
		SharedPreferences.Editor editor = prefs.edit(); 
		
		// Leaving the screen stores 0, so the count read back in onStart starts over.
		editor.putInt("Clicks", 0);
		editor.commit();
		    
		 super.onPause();
	}
	@Override
	public void onDestroy() {
       if (adView != null) {	// al destruir la actividad destruimos la publicidad y detenemos la voz
            adView.destroy();
       }
       if (adView2 != null) {
            adView2.destroy();
       }
       // Speech in progress is stopped before the engine is shut down.
       if(vozTexto != null){
          vozTexto.stop();
          vozTexto.shutdown();
          }
       if(sonido != null){
          sonido.release();
       }
       super.onDestroy();
	}
	
	/**
	 * The menu key repeats the steps of the options button. Returning false shows no menu and
	 * leaves none built, so the next press of the key calls this again.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// la tecla de menu abre la pantalla de opciones
		opciones.setVisibility(View.INVISIBLE);
		compartir.setVisibility(View.INVISIBLE);
		clasificar.setVisibility(View.INVISIBLE);
		txtTitulo.setVisibility(View.INVISIBLE);
		AlphaAnimation fadeIn2 = new AlphaAnimation(0.0f, 1.0f);
		fadeIn2.setDuration(10000);
		textRandom.startAnimation(fadeIn2);
		Intent Opciones = new Intent(MainActivity.this, Activityopciones.class);
		MainActivity.this.startActivity(Opciones);
		imagenBola.setBackgroundResource(0);
		imagenFondo.setBackgroundResource(0);
		return false;
	}
		
	/**
	 * Inner class so onFinish can read the activity's hablar, omitirSonido, checkboxes and sonido;
	 * only the finish event is used.
	 */
	public class tiempo extends CountDownTimer{
		
		public tiempo(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			
		}
		 	@Override    
		    public void onFinish() {
			 
			 // Runs once the ball's delay has elapsed, so sound or speech follows the animation
			 // instead of starting with it.
			 if(hablar ==1 && ActVoz.isChecked()){
			 speakOut();
			 }
		      if(omitirSonido==0){
		    	  
		    	  if(ActSonido.isChecked()){
		    		  
		    		  if(hablar==0){
		    		  
		    		  // Only reached with hablar==0, that is when this press assigned sonido for a
		    		  // built-in answer 0 to 28.
		    		  sonido.start(); 
		    		  
		    		  }else if(ActVoz.isChecked()){
		    			  
		    			  speakOut();
		    		  }
		    	  }
		    	  
		      }
		       }                 
		 
		 @Override    
		    public void onTick(long millisUntilFinished) {
		      
		       }   
		}
	
}
