/*
 * Contact form screen that collects an email, company size, CNAE code, region and a query, then
 * hands them to an email app. Each onResume rebinds the views and click handlers and rebuilds the
 * shared region list from Pantalla_Principal.rowItemsLista_comunidades without its first entry.
 * Tapping the region text opens a single-choice dialog; the pick is held in poslistatemp and is
 * only copied to poslista and shown when the select button is pressed. The send button requires
 * all five texts to be non-empty, builds a plain-text body and starts a mailto intent, clearing
 * the form once that intent starts.
 */
package com.lanvilia.ugt.pantallas.contacto;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lanvilia.ugt.Pantalla_Principal;
import com.lanvilia.ugt.R;
import com.lanvilia.ugt.motores.Motor_Dispositivo;
import com.lanvilia.ugt.pantallas.noticias.Item_Filtros;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Contacto extends Fragment{

    private EditText edit_correo_electronico;
    private EditText edit_tamano_empresa;
    private EditText edit_cnae;
    private TextView texto_seleccione_comunidad;
    private EditText edit_consulta;
    private TextView texto_boton_enviar;
    /**
     * Static, so one list is shared by every instance of this fragment. It is rebuilt on each
     * resume, and the dialog's positions index into it.
     */
    public static List<Item_Filtros> rowItemsLista = new ArrayList<Item_Filtros>();
    /**
     * Index into rowItemsLista of the committed region; -1 means none, which the dialog shows as
     * no item checked.
     */
    private int poslista = -1;
    /**
     * Pending choice while the dialog is open; it is discarded if the dialog closes without the
     * select button.
     */
    private int poslistatemp = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacto, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        edit_correo_electronico = getView().findViewById(R.id.edit_correo_electronico);
        edit_tamano_empresa = getView().findViewById(R.id.edit_tamano_empresa);
        edit_cnae = getView().findViewById(R.id.edit_cnae);
        texto_seleccione_comunidad = getView().findViewById(R.id.texto_seleccione_comunidad);
        edit_consulta = getView().findViewById(R.id.edit_consulta);
        texto_boton_enviar = getView().findViewById(R.id.texto_boton_enviar);

        texto_seleccione_comunidad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seleccionar_comunidad();
            }
        });

        texto_boton_enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mandar_email();
            }
        });
        cargar_datos_info();
    }

    private void cargar_datos_info(){
        // Clearing first keeps repeated resumes from appending the source list again.
        rowItemsLista.clear();
        rowItemsLista.addAll(Pantalla_Principal.rowItemsLista_comunidades);
        // The first entry of the source list is dropped, so index i here is index i+1 there; with
        // an empty source list remove(0) throws IndexOutOfBoundsException.
        rowItemsLista.remove(0);
    }

    private void seleccionar_comunidad(){

        // The pending choice starts from the committed one, so the dialog preselects it, and
        // closing the dialog without pressing select leaves poslista as it was.
        poslistatemp = poslista;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(getString(R.string.seleccione_comunidad));

        String[] seleccioncomunidad = new String[rowItemsLista.size()];

        for(int i=0; i < rowItemsLista.size(); i++){
            seleccioncomunidad[i] = rowItemsLista.get(i).getnombrelist();
        }

        builder.setPositiveButton(getString(R.string.seleccionar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                poslista = poslistatemp;

                // Covers the -1 case: pressing select when nothing was ever chosen leaves the text
                // unchanged.
                if (poslista >= 0) {
                    texto_seleccione_comunidad.setText(rowItemsLista.get(poslista).getnombrelist());
                }
                dialog.dismiss();
            }
        });

        // which is a position in seleccioncomunidad, which was built in rowItemsLista order above,
        // so it indexes rowItemsLista directly.
        builder.setSingleChoiceItems(seleccioncomunidad, poslistatemp, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                poslistatemp = which;
            }
        });
        builder.show();
    }

    private void mandar_email(){

        Motor_Dispositivo.tecladoocultar(getActivity(), edit_consulta);

        String correo_electronico = edit_correo_electronico.getText().toString();
        String tamano_empresa = edit_tamano_empresa.getText().toString();
        String cnae = edit_cnae.getText().toString();
        String comunidad = texto_seleccione_comunidad.getText().toString();
        String consulta = edit_consulta.getText().toString();

        // Values are checked only for emptiness, so whitespace counts as filled; the region counts
        // as given whenever its text view is non-empty.
        if(!correo_electronico.isEmpty() && !tamano_empresa.isEmpty() && !cnae.isEmpty() && !comunidad.isEmpty() && !consulta.isEmpty()){

            // For example, 25 in the size field yields the line Empresa: 25 empleados.
            String mensaje = "";
            mensaje += "Email: " + correo_electronico + "\n";
            mensaje += "Empresa: " + tamano_empresa + " empleados\n";
            mensaje += "CNAE: " + cnae + "\n";
            mensaje += "Comunidad: " + comunidad + "\n";
            mensaje += "Consulta: " + consulta + "\n";

            try {
                // SENDTO with a mailto: URI is resolved by apps that handle that scheme; the
                // recipient and subject travel as extras rather than inside the URI.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setType("message/rfc822");
                emailIntent.setData(Uri.parse("mailto:"));

                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"consultas@formulario.example"}); //Inserimos la información en el intent
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Formulario APP Riesgos Laborales"); //Asunto
                emailIntent.putExtra(Intent.EXTRA_TEXT, mensaje); //Mensaje
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no app can take the intent, startActivity throws ActivityNotFoundException,
                // the catch below shows the error toast, and the fields keep their values.
                startActivity(emailIntent);

                // Fields are cleared as soon as the email app opens, whether or not the message is
                // later sent.
                edit_correo_electronico.setText("");
                edit_tamano_empresa.setText("");
                edit_cnae.setText("");
                // Only the text is cleared; poslista keeps its value, so the next dialog still
                // preselects the last region.
                texto_seleccione_comunidad.setText("");
                edit_consulta.setText("");


            }catch(Exception e){
                Log.i("error", e.getMessage());
                Toast.makeText(getActivity(), getString(R.string.error_no_mail), Toast.LENGTH_SHORT).show();
            }

        }else{
            Toast.makeText(getActivity(), getString(R.string.faltan_campos), Toast.LENGTH_SHORT).show();
        }
    }


}
