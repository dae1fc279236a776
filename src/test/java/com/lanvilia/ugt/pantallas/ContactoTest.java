/*
 * Drives the contact form on Pantalla_Principal: choosing a community from a dialog, sending the
 * filled form as a mailto intent whose body lists each field, and the two refusals, an empty field
 * and no mail app, which show a toast and keep what was typed. The form is reached through
 * principal(), so the filter lists are loaded before the dialog opens.
 */
package com.lanvilia.ugt.pantallas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanvilia.ugt.Pantalla_Principal;
import com.lanvilia.ugt.PruebaApp;
import com.lanvilia.ugt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactoTest extends PruebaApp {
    /**
     * Fields in the order rellenar fills them; the community is a TextView, yet setText writes it
     * directly.
     */
    private static final int[] CAMPOS = {R.id.edit_correo_electronico, R.id.edit_tamano_empresa, R.id.edit_cnae,
            R.id.texto_seleccione_comunidad, R.id.edit_consulta};

    private Pantalla_Principal contacto() throws InterruptedException {
        Pantalla_Principal principal = principal();
        principal.findViewById(R.id.linear_boton_contacto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return principal;
    }

    /**
     * valores needs one value per CAMPOS entry in the same order; fewer throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void rellenar(Pantalla_Principal principal, String... valores) {
        for (int i = 0; i < CAMPOS.length; i++) ((TextView) principal.findViewById(CAMPOS[i])).setText(valores[i]);
    }

    @Test
    public void la_comunidad_se_elige_y_el_formulario_pasa_a_la_app_de_correo() throws Exception {
        Pantalla_Principal principal = contacto();
        TextView comunidad = principal.findViewById(R.id.texto_seleccione_comunidad);
        comunidad.performClick();
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView opciones = dialogo.getListView();
        assertEquals(4, opciones.getAdapter().getCount());
        assertEquals("Andalucía", opciones.getAdapter().getItem(0));
        shadowOf(opciones).performItemClick(2);
        // Picking an item only marks it: the text stays empty until the positive button confirms,
        // and then item 2 reads Comunidad de Madrid.
        assertEquals("", comunidad.getText().toString());
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Comunidad de Madrid", comunidad.getText().toString());

        rellenar(principal, "ana@empresa.example", "25", "4121", "Comunidad de Madrid", "¿Quién forma al delegado?");
        principal.findViewById(R.id.texto_boton_enviar).performClick();
        // Robolectric records started activities without resolving them by default, so no mail app
        // is needed for this send.
        Intent correo = shadowOf(principal).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, correo.getAction());
        assertEquals("mailto:", correo.getDataString());
        assertArrayEquals(new String[]{"consultas@formulario.example"}, correo.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Formulario APP Riesgos Laborales", correo.getStringExtra(Intent.EXTRA_SUBJECT));
        // One labelled line per field, each ending in a newline, with the company size followed by
        // empleados.
        assertEquals("Email: ana@empresa.example\nEmpresa: 25 empleados\nCNAE: 4121\nComunidad: Comunidad de Madrid\n"
                + "Consulta: ¿Quién forma al delegado?\n", correo.getStringExtra(Intent.EXTRA_TEXT));
        // A successful send clears every field.
        for (int campo : CAMPOS) assertEquals("", ((TextView) principal.findViewById(campo)).getText().toString());
    }

    @Test
    public void un_campo_vacio_o_sin_app_de_correo_avisan_y_no_borran() throws Exception {
        Pantalla_Principal principal = contacto();
        // The CNAE field is empty, so the send is refused with faltan_campos and no intent is
        // started.
        rellenar(principal, "ana@empresa.example", "25", "", "Asturias", "Consulta");
        principal.findViewById(R.id.texto_boton_enviar).performClick();
        assertEquals(principal.getString(R.string.faltan_campos), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(principal).getNextStartedActivity());

        // With checkActivities on, starting an intent nothing resolves throws, as on a device with
        // no mail app.
        shadowOf(principal.getApplication()).checkActivities(true);
        rellenar(principal, "ana@empresa.example", "25", "4121", "Asturias", "Consulta");
        principal.findViewById(R.id.texto_boton_enviar).performClick();
        assertEquals(principal.getString(R.string.error_no_mail), ShadowToast.getTextOfLatestToast());
        // The fields survive the failed send, shown here by the CNAE value.
        assertEquals("4121", ((TextView) principal.findViewById(R.id.edit_cnae)).getText().toString());
    }
}
