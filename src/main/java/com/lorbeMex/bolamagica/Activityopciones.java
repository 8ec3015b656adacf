/*
 * Shows the magic ball's settings screen and saves the choices to the "MisPreferencias"
 * preferences file. onCreate binds the widgets, fills the sound, voice, ball and background
 * controls from saved values, and wires the buttons. onStart reloads the four answer-category
 * checkboxes, so they are reset every time the screen becomes visible. Saving needs at least one
 * category checked; it then writes every control's state and opens MainActivity. Cancel opens
 * MainActivity without writing anything.
 */
package com.lorbeMex.bolamagica;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Toast;

public class Activityopciones extends Activity {
	/**
	 * prefs holds the settings file used throughout. prefs2 and numResp are only used inside the
	 * custom-answers listener to read the stored answer count.
	 */
	SharedPreferences prefs;
	SharedPreferences prefs2;
	CheckBox sonido,actVoz,rNegativas,rPositivas,rAlusivas,rPersonalizadas;
	RadioButton bolaBillar,bolaCristal,bolaFutbol,bolaDisco,bolaBomba,bolaCoco;
	RadioButton fondo1,fondo2;
	ImageButton personalizarRespuestas;
	Button Guardar,Cancelar;
	int numResp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opciones);
		
		prefs=this.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
		sonido =(CheckBox)findViewById(R.id.checkSonido);
		personalizarRespuestas=(ImageButton)findViewById(R.id.buttonRPersonalizadas);
		actVoz=(CheckBox)findViewById(R.id.checkVozPR);
		rNegativas=(CheckBox)findViewById(R.id.checkFlNegativas);
		rPositivas=(CheckBox)findViewById(R.id.checkFlAfirmativa);
		rAlusivas=(CheckBox)findViewById(R.id.checkFlAlusivas);
		rPersonalizadas=(CheckBox)findViewById(R.id.checkFlPersonalizadas);
		
		// Fires on both checking and unchecking. The count is re-read on each toggle, so answers
		// added in the editor are seen without recreating this screen.
		rPersonalizadas.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				prefs2=getSharedPreferences("MisRespuestas", Context.MODE_PRIVATE);
				numResp=prefs2.getInt("NumResp", 0);
				// With no custom answers stored, open the editor instead of enabling the filter
				if (numResp==0)
				{
					rPersonalizadas.setChecked(false);
					Intent RP= new Intent(Activityopciones.this,RespuestasPersonalizasActivity.class);
					startActivity(RP);
					
				}
			}
		});
		
		bolaBillar=(RadioButton)findViewById(R.id.radioBolaBillar);
		bolaCristal=(RadioButton)findViewById(R.id.radioBolaCristal);
		bolaFutbol=(RadioButton)findViewById(R.id.radioBolaFutbol);
		bolaDisco=(RadioButton)findViewById(R.id.radioBolaDisco);
		bolaBomba=(RadioButton)findViewById(R.id.radioBolaBomba);
		bolaCoco=(RadioButton)findViewById(R.id.radioBolaCoco);
		
		fondo1=(RadioButton)findViewById(R.id.radioFondo1);
		fondo2=(RadioButton)findViewById(R.id.radioFondo2);
		
		Guardar=(Button)findViewById(R.id.buttonGuardar);
		Cancelar=(Button)findViewById(R.id.buttonCancel);
		
		
		// With no saved keys, as on a first run, sound and voice start on, and the billiard ball
		// and the first background are selected.
		sonido.setChecked(prefs.getBoolean("sonido", true));
		actVoz.setChecked(prefs.getBoolean("actVoz", true));
		
		bolaBillar.setChecked(prefs.getBoolean("bolaBillar", true));
		bolaCristal.setChecked(prefs.getBoolean("bolaCristal", false));
		bolaFutbol.setChecked(prefs.getBoolean("bolaFutbol", false));
		bolaDisco.setChecked(prefs.getBoolean("bolaDisco", false));
		bolaBomba.setChecked(prefs.getBoolean("bolaBomba", false));
		bolaCoco.setChecked(prefs.getBoolean("bolaCoco", false));
		
		fondo1.setChecked(prefs.getBoolean("fondo1", true));
		fondo2.setChecked(prefs.getBoolean("fondo2", false));
		
		
		
		personalizarRespuestas.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent RP= new Intent(Activityopciones.this,RespuestasPersonalizasActivity.class);
				startActivity(RP);
			}
		});
		
		
		
		// Validates the answer filters first and only writes preferences when at least one is on.
		Guardar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Example: with all four category boxes unchecked, only the toast is shown and
				// nothing is written. The user stays on this screen to fix the selection.
				if(!rNegativas.isChecked() && !rPositivas.isChecked() && !rAlusivas.isChecked() && !rPersonalizadas.isChecked())
				{
					Toast toast1 =Toast.makeText(getApplication(), R.string.mjsCasillas, Toast.LENGTH_LONG);
					toast1.show();
				}
				else
				{
					Editor editor =prefs.edit();
					 
					editor.putBoolean("sonido", sonido.isChecked());
					editor.putBoolean("actVoz", actVoz.isChecked());
					editor.putBoolean("RespuestasN", rNegativas.isChecked());
					editor.putBoolean("RespuestasPositivas", rPositivas.isChecked());
					editor.putBoolean("RespuestasA", rAlusivas.isChecked());
					editor.putBoolean("RespuestasP", rPersonalizadas.isChecked());
					editor.putBoolean("bolaBillar", bolaBillar.isChecked());
					editor.putBoolean("bolaCristal", bolaCristal.isChecked());
					editor.putBoolean("bolaFutbol", bolaFutbol.isChecked());
					editor.putBoolean("bolaDisco", bolaDisco.isChecked());
					editor.putBoolean("bolaBomba", bolaBomba.isChecked());
					editor.putBoolean("bolaCoco", bolaCoco.isChecked());
					
					editor.putBoolean("fondo1", fondo1.isChecked());
					editor.putBoolean("fondo2", fondo2.isChecked());
			 		// Written as 1 on every successful save, together with the settings.
			 		editor.putInt("centinelaReiniciar",1);
					// commit writes synchronously, so the new values are stored before
					// MainActivity is started and reads them.
					editor.commit();
					Intent principal= new Intent(Activityopciones.this,MainActivity.class);
					startActivity(principal);
				}
			}
		});
		
		// Writes nothing, so any changes made on this screen are dropped and the saved values stay
		// as they were.
		Cancelar.setOnClickListener (new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent principal= new Intent(Activityopciones.this,MainActivity.class);
				startActivity(principal);
			}
		});
		
		
		
		
	}
	
	@Override
	protected void onStart() {
		
		// Done in onStart rather than onCreate so that each return here, for example from the
		// custom-answer editor, shows the saved filters again. By default the three built-in
		// categories are on and custom answers are off.
		rNegativas.setChecked(prefs.getBoolean("RespuestasN", true));
		rPositivas.setChecked(prefs.getBoolean("RespuestasPositivas", true));
		rAlusivas.setChecked(prefs.getBoolean("RespuestasA", true));
		rPersonalizadas.setChecked(prefs.getBoolean("RespuestasP", false));
		
		super.onStart();
	}
	

}
