package com.lanvilia.ugt.motores;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date texts for the lists.
 */
public class Motor_Fecha {
    private static final Locale ESPANOL = new Locale("es", "ES");

    /**
     * "yyyy-MM-dd HH:mm:ss" as a long Spanish date naming the day and the month, for example
     * "2026-12-17 10:30:00" gives "jueves, 17 de diciembre de 2026". A text in another form is
     * returned as it is.
     */
    public static String getFechaLarga_Dia_Mes(Context context, String fecha) {
        try {
            SimpleDateFormat entrada = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", ESPANOL);
            SimpleDateFormat salida = new SimpleDateFormat("EEEE, d 'de' MMMM 'de' yyyy", ESPANOL);
            return salida.format(entrada.parse(fecha));
        } catch (ParseException e) {
            return fecha;
        }
    }
}
