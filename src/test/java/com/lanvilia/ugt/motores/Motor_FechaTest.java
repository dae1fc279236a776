/*
 * Checks that a stored timestamp becomes a long Spanish date and that text in any other form comes
 * back unchanged.
 */
package com.lanvilia.ugt.motores;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Motor_FechaTest {
    @Test
    public void fecha_larga_en_espanol_y_otro_texto_tal_cual() {
        assertEquals("lunes, 14 de diciembre de 2026",
                Motor_Fecha.getFechaLarga_Dia_Mes(RuntimeEnvironment.getApplication(), "2026-12-14 09:30:00"));
        // A slash date fails to parse, so the input is returned as given.
        assertEquals("14/12/2026", Motor_Fecha.getFechaLarga_Dia_Mes(RuntimeEnvironment.getApplication(), "14/12/2026"));
    }
}
