/*
 * Lets the user keep up to fifteen custom answers in the private preferences file "MisRespuestas",
 * stored as respuesta0 to respuesta14 with a separate count under NumResp. preferencias reloads
 * every slot and the count into the fields and rebuilds the list. The list click handler records
 * the chosen row in n, and the edit and delete buttons act on that row. Adding fills the first
 * empty slot, editing rewrites one slot, and deleting moves every later answer up one slot, so
 * stored answers stay packed from slot 0. Three checkboxes show flags read from "MisPreferencias",
 * which deletion can reset once no custom answers remain.
 */
package com.lorbeMex.bolamagica;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

public class RespuestasPersonalizasActivity extends Activity{
	/**
	 * prefs holds the answer slots and NumResp. prefs2 holds the display flags behind the
	 * checkboxes, plus RespuestasP, which delete clears once no answers remain.
	 */
	SharedPreferences prefs;
	SharedPreferences prefs2;
	/**
	 * In-memory copies of the fifteen slots, refreshed only by preferencias. Delete shifts answers
	 * using these copies rather than fresh reads, and add looks for the first empty one here, so
	 * they must be reloaded after every write to prefs.
	 */
	String respuesta0;
	String respuesta1;
	String respuesta2;
	String respuesta3;
	String respuesta4;
	String respuesta5;
	String respuesta6;
	String respuesta7;
	String respuesta8;
	String respuesta9;
	String respuesta10;
	String respuesta11;
	String respuesta12;
	String respuesta13;
	String respuesta14;
	EditText textoRespuesta;
	/**
	 * Row last clicked in the list, from 0 to 14. Delete and edit both act on this slot, and it
	 * keeps its value across onStart.
	 */
	int n;
	/**
	 * Count of stored answers as last read from NumResp. Add writes this plus one, delete writes
	 * this minus one, and preferencias disables adding once it is above 14.
	 */
	int NumRespuestas;
	Button eliminar;
	Button editar;
	ListView listView ;
	Button agregar;
	/**
	 * Stored text of the clicked slot, used only to decide whether edit and delete can be used.
	 */
	String textoElegido;
	CheckBox Negativas;
	CheckBox Positivas;
	CheckBox Alusivas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_respuestas_personalizas);
		prefs=getSharedPreferences("MisRespuestas",Context.MODE_PRIVATE);	
		prefs2=getSharedPreferences("MisPreferencias",Context.MODE_PRIVATE);	
		listView = (ListView) findViewById(R.id.listView1);
		agregar=(Button)findViewById(R.id.btnAgregar);
		eliminar=(Button)findViewById(R.id.btnEliminar);
		editar=(Button)findViewById(R.id.btnEditar);		

		Negativas= (CheckBox) findViewById(R.id.checkBox1);	
		Positivas= (CheckBox) findViewById(R.id.checkBox2);	
		Alusivas= (CheckBox) findViewById(R.id.checkBox3);
		
		// Each flag reads as true when its key has never been written, so all three boxes start
		// checked. This screen only reads the flags; it writes them only in the reset inside the
		// delete handler.
		Positivas.setChecked(prefs2.getBoolean("RespuestasPositivas", true));
		Negativas.setChecked(prefs2.getBoolean("RespuestasN", true));
		Alusivas.setChecked(prefs2.getBoolean("RespuestasA", true));
		
		// Loads the cached slots and NumRespuestas before any listener can run, because the delete
		// shift depends on those fields.
		preferencias(listView);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
				// The adapter always holds fifteen rows, so position is always one of the switch
				// cases 0 to 14.
				n=position;		
				switch(n){
					case 0: textoElegido=prefs.getString("respuesta0","");
					break;
					case 1: textoElegido=prefs.getString("respuesta1","");
					break;
					case 2: textoElegido=prefs.getString("respuesta2","");
					break;
					case 3: textoElegido=prefs.getString("respuesta3","");
					break;
					case 4: textoElegido=prefs.getString("respuesta4","");
					break;
					case 5: textoElegido=prefs.getString("respuesta5","");
					break;
					case 6: textoElegido=prefs.getString("respuesta6","");
					break;
					case 7: textoElegido=prefs.getString("respuesta7","");
					break;
					case 8: textoElegido=prefs.getString("respuesta8","");
					break;
					case 9: textoElegido=prefs.getString("respuesta9","");
					break;
					case 10: textoElegido=prefs.getString("respuesta10","");
					break;
					case 11: textoElegido=prefs.getString("respuesta11","");
					break;
					case 12: textoElegido=prefs.getString("respuesta12","");
					break;
					case 13: textoElegido=prefs.getString("respuesta13","");
					break;
					case 14: textoElegido=prefs.getString("respuesta14","");
					break;
				}
				// A blank row is an unused slot, so edit and delete stay disabled and cannot act
				// on a slot that holds nothing.
				if ("".equals(textoElegido)){
					editar.setEnabled(false);
					eliminar.setEnabled(false);
				}
				else {
					editar.setEnabled(true);
					eliminar.setEnabled(true);
				}
				
		   }
		});
		
		agregar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cuadroAgregar(v);	
				// show() on the dialog does not block, so both buttons are disabled as soon as the
				// dialog opens, not after it closes. The user must click a row again before
				// editing or deleting.
				eliminar.setEnabled(false);
				editar.setEnabled(false);
			}
		});
		editar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cuadroEditar(v);
			}
		});
		
		eliminar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SharedPreferences.Editor editor=prefs.edit();
				// Each case copies every later cached answer one slot up and blanks slot 14. For
				// example, with A to E in slots 0 to 4 and n = 2, slot 2 gets D, slot 3 gets E,
				// and slots 4 to 14 get the empty strings cached from slots 5 to 14 and the
				// explicit blank.
				switch(n){
						case 0: editor.putString("respuesta0",respuesta1);
								editor.putString("respuesta1",respuesta2);
								editor.putString("respuesta2",respuesta3);
								editor.putString("respuesta3",respuesta4);
								editor.putString("respuesta4",respuesta5);
								editor.putString("respuesta5",respuesta6);
								editor.putString("respuesta6",respuesta7);
								editor.putString("respuesta7",respuesta8);
								editor.putString("respuesta8",respuesta9);
								editor.putString("respuesta9",respuesta10);
								editor.putString("respuesta10",respuesta11);
								editor.putString("respuesta11",respuesta12);
								editor.putString("respuesta12",respuesta13);
								editor.putString("respuesta13",respuesta14);
								editor.putString("respuesta14","");	
						break;
						case 1: editor.putString("respuesta1",respuesta2);
								editor.putString("respuesta2",respuesta3);
								editor.putString("respuesta3",respuesta4);
								editor.putString("respuesta4",respuesta5);
								editor.putString("respuesta5",respuesta6);
								editor.putString("respuesta6",respuesta7);
								editor.putString("respuesta7",respuesta8);
								editor.putString("respuesta8",respuesta9);
								editor.putString("respuesta9",respuesta10);
								editor.putString("respuesta10",respuesta11);
								editor.putString("respuesta11",respuesta12);
								editor.putString("respuesta12",respuesta13);
								editor.putString("respuesta13",respuesta14);
								editor.putString("respuesta14","");								
						break;
						case 2: editor.putString("respuesta2",respuesta3);
								editor.putString("respuesta3",respuesta4);
								editor.putString("respuesta4",respuesta5);
								editor.putString("respuesta5",respuesta6);
								editor.putString("respuesta6",respuesta7);
								editor.putString("respuesta7",respuesta8);
								editor.putString("respuesta8",respuesta9);
								editor.putString("respuesta9",respuesta10);
								editor.putString("respuesta10",respuesta11);
								editor.putString("respuesta11",respuesta12);
								editor.putString("respuesta12",respuesta13);
								editor.putString("respuesta13",respuesta14);
								editor.putString("respuesta14","");
								
						break;
						case 3: editor.putString("respuesta3",respuesta4);
								editor.putString("respuesta4",respuesta5);
								editor.putString("respuesta5",respuesta6);
								editor.putString("respuesta6",respuesta7);
								editor.putString("respuesta7",respuesta8);
								editor.putString("respuesta8",respuesta9);
								editor.putString("respuesta9",respuesta10);
								editor.putString("respuesta10",respuesta11);
								editor.putString("respuesta11",respuesta12);
								editor.putString("respuesta12",respuesta13);
								editor.putString("respuesta13",respuesta14);
								editor.putString("respuesta14","");
						break;
						case 4: editor.putString("respuesta4",respuesta5);
								editor.putString("respuesta5",respuesta6);
								editor.putString("respuesta6",respuesta7);
								editor.putString("respuesta7",respuesta8);
								editor.putString("respuesta8",respuesta9);
								editor.putString("respuesta9",respuesta10);
								editor.putString("respuesta10",respuesta11);
								editor.putString("respuesta11",respuesta12);
								editor.putString("respuesta12",respuesta13);
								editor.putString("respuesta13",respuesta14);
								editor.putString("respuesta14","");
						
						break;
						case 5: editor.putString("respuesta5",respuesta6);
								editor.putString("respuesta6",respuesta7);
								editor.putString("respuesta7",respuesta8);
								editor.putString("respuesta8",respuesta9);
								editor.putString("respuesta9",respuesta10);
								editor.putString("respuesta10",respuesta11);
								editor.putString("respuesta11",respuesta12);
								editor.putString("respuesta12",respuesta13);
								editor.putString("respuesta13",respuesta14);
								editor.putString("respuesta14","");
						
						break;
						case 6: editor.putString("respuesta6",respuesta7);
								editor.putString("respuesta7",respuesta8);
								editor.putString("respuesta8",respuesta9);
								editor.putString("respuesta9",respuesta10);
								editor.putString("respuesta10",respuesta11);
								editor.putString("respuesta11",respuesta12);
								editor.putString("respuesta12",respuesta13);
								editor.putString("respuesta13",respuesta14);
								editor.putString("respuesta14","");
														
						break;
						case 7: editor.putString("respuesta7",respuesta8);
								editor.putString("respuesta8",respuesta9);
								editor.putString("respuesta9",respuesta10);
								editor.putString("respuesta10",respuesta11);
								editor.putString("respuesta11",respuesta12);
								editor.putString("respuesta12",respuesta13);
								editor.putString("respuesta13",respuesta14);
								editor.putString("respuesta14","");
						
						break;
						case 8: editor.putString("respuesta8",respuesta9);
								editor.putString("respuesta9",respuesta10);
								editor.putString("respuesta10",respuesta11);
								editor.putString("respuesta11",respuesta12);
								editor.putString("respuesta12",respuesta13);
								editor.putString("respuesta13",respuesta14);
								editor.putString("respuesta14","");
						
						break;
						case 9: editor.putString("respuesta9",respuesta10);
								editor.putString("respuesta10",respuesta11);
								editor.putString("respuesta11",respuesta12);
								editor.putString("respuesta12",respuesta13);
								editor.putString("respuesta13",respuesta14);
								editor.putString("respuesta14","");
						
						break;
						case 10:editor.putString("respuesta10",respuesta11);
								editor.putString("respuesta11",respuesta12);
								editor.putString("respuesta12",respuesta13);
								editor.putString("respuesta13",respuesta14);
								editor.putString("respuesta14","");
						
						break;
						case 11:editor.putString("respuesta11",respuesta12);
								editor.putString("respuesta12",respuesta13);
								editor.putString("respuesta13",respuesta14);
								editor.putString("respuesta14","");
						
						break;
						case 12:editor.putString("respuesta12",respuesta13);
								editor.putString("respuesta13",respuesta14);
								editor.putString("respuesta14","");
						
						break;
						case 13:editor.putString("respuesta13",respuesta14);
								editor.putString("respuesta14","");
							
						break;
						case 14:editor.putString("respuesta14","");
					
						break;
					}

				// The count is kept separately from the slots, so it must be lowered in the same
				// commit that removes the answer.
				NumRespuestas--;
				editor.putInt("NumResp",NumRespuestas);
				editor.commit();
				
				// With the last custom answer gone, RespuestasP is set to false in the flags file.
				if (NumRespuestas==0){
					SharedPreferences.Editor editor2=prefs2.edit();

					editor2.putBoolean("RespuestasP", false);	
					// If all three boxes are unchecked at this point, all three flags are set back
					// to true, so at least one answer category stays selected.
					if (!Positivas.isChecked() && !Negativas.isChecked() && !Alusivas.isChecked()){
						editor2.putBoolean("RespuestasN", true);
						editor2.putBoolean("RespuestasPositivas", true);
						editor2.putBoolean("RespuestasA", true);
					}	
					editor2.commit();
				}
				
				// Adding is enabled again because a slot has just been freed. The reload that
				// follows rebuilds the list from the new stored values.
				editar.setEnabled(false);
				eliminar.setEnabled(false);
				agregar.setEnabled(true);
				preferencias(listView);
			}
		});
	}
	/**
	 * The View argument is not used; the method always rebuilds the listView field.
	 */
	public void preferencias(View v){
		
		respuesta0=prefs.getString("respuesta0","");
		respuesta1=prefs.getString("respuesta1","");
		respuesta2=prefs.getString("respuesta2","");
		respuesta3=prefs.getString("respuesta3","");
		respuesta4=prefs.getString("respuesta4","");
		respuesta5=prefs.getString("respuesta5","");
		respuesta6=prefs.getString("respuesta6","");
		respuesta7=prefs.getString("respuesta7","");
		respuesta8=prefs.getString("respuesta8","");
		respuesta9=prefs.getString("respuesta9","");
		respuesta10=prefs.getString("respuesta10","");
		respuesta11=prefs.getString("respuesta11","");
		respuesta12=prefs.getString("respuesta12","");
		respuesta13=prefs.getString("respuesta13","");
		respuesta14=prefs.getString("respuesta14","");
		NumRespuestas=prefs.getInt("NumResp",0);
		
		// A count of 15 means every slot is filled. The button is only disabled here, never
		// enabled; delete enables it again.
		if (NumRespuestas>14)
			agregar.setEnabled(false);

		// Empty slots are kept as blank rows, so row positions always match slot numbers.
		String[] values = new String[] 
				{ respuesta0,respuesta1,
					respuesta2,respuesta3,
					respuesta4,respuesta5,
					respuesta6,respuesta7,
					respuesta8,respuesta9,
					respuesta10,respuesta11,
					respuesta12,respuesta13,
					respuesta14};

		// Uses a built-in platform row layout and fills its text1 view with each string.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		        android.R.layout.test_list_item,android.R.id.text1, values);
		
		listView.setAdapter(adapter);
	}
	public void  cuadroAgregar(View view){

		textoRespuesta=new EditText(this);
		// Input is capped at 40 characters by the length filter below. The same setup is repeated
		// in cuadroEditar.
		textoRespuesta.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);		
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(40);
		textoRespuesta.setFilters(FilterArray);
		AlertDialog Guardar=new AlertDialog.Builder(this).create();
		Guardar.setTitle(getString(R.string.IngresarRespuesta));
		Guardar.setView(textoRespuesta);
		Guardar.setButton2(getString(R.string.guardar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Appending "" turns the Editable into a String. Only fully empty text is
				// rejected; a value of spaces alone is still saved.
				if (!(textoRespuesta.getText()+"").equals("")){
					SharedPreferences.Editor editor=prefs.edit();
					// first free slot gets the new answer
					if ("".equals(respuesta0))
						editor.putString("respuesta0",textoRespuesta.getText().toString());
					else if ("".equals(respuesta1))
						editor.putString("respuesta1",textoRespuesta.getText().toString());
					else if ("".equals(respuesta2))
						editor.putString("respuesta2",textoRespuesta.getText().toString());
					else if ("".equals(respuesta3))
						editor.putString("respuesta3",textoRespuesta.getText().toString());
					else if ("".equals(respuesta4))
						editor.putString("respuesta4",textoRespuesta.getText().toString());
					else if ("".equals(respuesta5))
						editor.putString("respuesta5",textoRespuesta.getText().toString());
					else if ("".equals(respuesta6))
						editor.putString("respuesta6",textoRespuesta.getText().toString());
					else if ("".equals(respuesta7))
						editor.putString("respuesta7",textoRespuesta.getText().toString());
					else if ("".equals(respuesta8))
						editor.putString("respuesta8",textoRespuesta.getText().toString());
					else if ("".equals(respuesta9))
						editor.putString("respuesta9",textoRespuesta.getText().toString());
					else if ("".equals(respuesta10))
						editor.putString("respuesta10",textoRespuesta.getText().toString());
					else if ("".equals(respuesta11))
						editor.putString("respuesta11",textoRespuesta.getText().toString());
					else if ("".equals(respuesta12))
						editor.putString("respuesta12",textoRespuesta.getText().toString());
					else if ("".equals(respuesta13))
						editor.putString("respuesta13",textoRespuesta.getText().toString());
					else if ("".equals(respuesta14)){
						// Filling the last slot disables adding at once. preferencias also does
						// this when it reads a count above 14.
						editor.putString("respuesta14",textoRespuesta.getText().toString());
						agregar.setEnabled(false);
					}

					// The count comes from the cached NumRespuestas. For example, with slots 0 to
					// 3 filled and a count of 4, the text goes to respuesta4 and NumResp becomes
					// 5.
					editor.putInt("NumResp",NumRespuestas+1);
					editor.commit();
					// Reloading refreshes the cached slots, so the next add finds the next free
					// slot instead of the one just used.
					preferencias(listView);
				}
			}
		});
		// Cancel has an empty handler; the dialog closes and nothing is written.
		Guardar.setButton(getString(R.string.Cancelar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		Guardar.show();
	}
	
	public void  cuadroEditar(View view){

		textoRespuesta=new EditText(this);
		textoRespuesta.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);		
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(40);
		textoRespuesta.setFilters(FilterArray);
		
		// The key is built from the last clicked position, so it names the same slot that was read
		// into textoElegido.
		final String clave="respuesta"+n;
		// The dialog opens showing the slot's current stored text, read fresh from prefs rather
		// than from the cached fields.
		textoRespuesta.setText(prefs.getString(clave,""));
		AlertDialog Editar=new AlertDialog.Builder(this).create();
		Editar.setTitle(getString(R.string.editarRespuesta));
		Editar.setView(textoRespuesta);
		Editar.setButton2(getString(R.string.guardar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// An emptied field leaves the old answer in place. Blanking a slot here would
				// leave a gap that the packed layout of add and delete does not expect.
				if (!(textoRespuesta.getText()+"").equals("")){
					SharedPreferences.Editor editor=prefs.edit();
					editor.putString(clave,textoRespuesta.getText().toString());
					editor.commit();
					preferencias(listView);
				}
				// After Save, edit and delete are disabled whether or not anything was written.
				// After Cancel they stay enabled on the same row.
				editar.setEnabled(false);
				eliminar.setEnabled(false);
			}
		});
		Editar.setButton(getString(R.string.Cancelar), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		Editar.show();
	}
	
	@Override
	protected void onStart() {
		// Runs each time the screen becomes visible, including when it returns from the options
		// screen, so no row counts as selected even though n keeps its old value.
		eliminar.setEnabled(false);
		editar.setEnabled(false);
		super.onStart();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Opening the options menu starts Activityopciones instead of building a menu. Returning
		// false leaves no menu built, so each press of the menu key comes back here.
		Intent Opciones=new Intent(this,Activityopciones.class);
		startActivity(Opciones);
		return false;
	}
	
}
