/*
 * Serves Spanish checklist sentences from a static map keyed by type, subtype and item number. The
 * map starts empty and is filled lazily. getSpenishCheckList builds the key
 * "CheckListContent_<type>_<subtype>_<item>", calls loadCheckListData on a miss, then looks the
 * key up again. Because the map is static, the text stays loaded for the life of the class and is
 * shared by every caller. loadCheckListData may also be called directly ahead of time.
 */
package com.lanlezo.apps.t4b.utils;

import java.util.HashMap;

public class CheckListConstant {

    /**
     * Written only by loadCheckListData. Each put there overwrites an existing key with the same
     * text, so repeated loads leave the contents unchanged.
     */
    private static HashMap<String, String> CheckListContent_ES = new HashMap<String, String>();

    public static void loadCheckListData() {
        // Keys run from type 1 to 6. Most subtypes have items 1 and 2, but 4_3, 4_4 and 6_3 have
        // only item 1, so asking for item 2 there returns null.
        CheckListContent_ES.put("CheckListContent_1_1_1", "Pide la cita para tu siguiente chequeo prenatal");
        CheckListContent_ES.put("CheckListContent_1_1_2", "\u00bfEst\u00e1s contenta con tu doctor? \u00A1Qu\u00E9 bien! Si no, preg\u00FAntale a tus amigas y escoge a un doctor que te acompa\u00f1e el resto del embarazo y en el momento del parto.");
        CheckListContent_ES.put("CheckListContent_1_2_1", "Si lo necesitas, pide la cita para la ecograf\u00eda del primer trimestre.");
        CheckListContent_ES.put("CheckListContent_1_2_2", "Pide la cita para tu siguiente chequeo prenatal");
        CheckListContent_ES.put("CheckListContent_2_1_1", "Pide la cita para tu siguiente chequeo prenatal");
        CheckListContent_ES.put("CheckListContent_2_1_2", "Pide una cita para la ecograf\u00eda cerca de las 20 semanas de embarazo.");
        CheckListContent_ES.put("CheckListContent_2_2_1", "Pide la cita para tu siguiente chequeo prenatal");
        CheckListContent_ES.put("CheckListContent_2_2_2", "Preg\u00fantale a tu doctor si necesitas vacunas");
        CheckListContent_ES.put("CheckListContent_2_3_1", "Pide la cita para tu siguiente chequeo prenatal");
        CheckListContent_ES.put("CheckListContent_2_3_2", "Pide una prueba para evaluar la glucosa");
        CheckListContent_ES.put("CheckListContent_2_4_1", "Pide la cita para tu siguiente chequeo prenatal");
        CheckListContent_ES.put("CheckListContent_2_4_2", "Habla con tu doctor sobre un plan para el momento del parto");
        CheckListContent_ES.put("CheckListContent_3_1_1", "Pide la cita para tu siguiente chequeo prenatal");
        CheckListContent_ES.put("CheckListContent_3_1_2", "Preg\u00fantale a tu doctor si necesitas vacunas");
        CheckListContent_ES.put("CheckListContent_3_2_1", "Pide la cita para tu siguiente chequeo prenatal");
        CheckListContent_ES.put("CheckListContent_3_2_2", "Busca a un pediatra");
        CheckListContent_ES.put("CheckListContent_3_3_1", "Pide la cita para tu siguiente chequeo prenatal");
        CheckListContent_ES.put("CheckListContent_3_3_2", "Habla con tu doctor sobre la prueba del estreptococo Grupo B");
        CheckListContent_ES.put("CheckListContent_3_4_1", "Pide la cita para tu siguiente chequeo prenatal");
        CheckListContent_ES.put("CheckListContent_3_4_2", "Termina el plan de parto y comp\u00E1rtelo con tu doctor");
        CheckListContent_ES.put("CheckListContent_3_5_1", "Pide la cita para tu siguiente chequeo prenatal");
        CheckListContent_ES.put("CheckListContent_3_5_2", "Alista tu maleta para cuando tengas que salir para el hospital");
        CheckListContent_ES.put("CheckListContent_4_1_1", "Pide la cita para dentro de 1 semana");

        CheckListContent_ES.put("CheckListContent_4_1_2", "Anota todas las preguntas que le quieras hacer al doctor de tu beb\u00E9");

        CheckListContent_ES.put("CheckListContent_4_2_1", "Pide la siguiente cita para el beb\u00E9, para dentro de 1 mes");
        CheckListContent_ES.put("CheckListContent_4_2_2", "Pide la cita para tu chequeo 6 semanas despu\u00E9s del parto");

        CheckListContent_ES.put("CheckListContent_4_3_1", "Pide la siguiente cita para el beb\u00E9, para dentro de 2 meses");
        CheckListContent_ES.put("CheckListContent_4_4_1", "Pide la siguiente cita para el beb\u00E9, para dentro de 4 meses");
        CheckListContent_ES.put("CheckListContent_4_5_1", "Pide la siguiente cita para el beb\u00E9, para dentro de 6 meses");
        CheckListContent_ES.put("CheckListContent_4_5_2", "Pide una cita para que te apliquen la vacuna contra la gripa, si estamos en temporada");
        CheckListContent_ES.put("CheckListContent_5_1_1", "Pide la siguiente cita para el beb\u00E9, para dentro de 9 meses");
        CheckListContent_ES.put("CheckListContent_5_1_2", "Pide una cita para que te apliquen la vacuna contra la gripa, si estamos en temporada");
        CheckListContent_ES.put("CheckListContent_6_1_1", "Pide la siguiente cita para el beb\u00E9, para dentro de 12 meses");
        CheckListContent_ES.put("CheckListContent_6_1_2", "Pide una cita para que te apliquen la vacuna contra la gripa, si estamos en temporada");
        CheckListContent_ES.put("CheckListContent_6_2_1", "Pide la siguiente cita para el beb\u00E9, para dentro de 15 meses");
        CheckListContent_ES.put("CheckListContent_6_2_2", "Pide una cita para que te apliquen la vacuna contra la gripa, si estamos en temporada");
        CheckListContent_ES.put("CheckListContent_6_3_1", "Pide la siguiente cita para el beb\u00E9 con su dentista, para dentro de 6 meses");

    }

    /**
     * Example: typeId 2, subtypeId 3, itemNo 2 gives the key "CheckListContent_2_3_2", which is a
     * loaded entry. A key with no entry, such as 4_3_2, reloads the whole table on every call and
     * still returns null, so callers must handle a null result.
     */
    public static String getSpenishCheckList(int typeId, int subtypeId, int itemNo) {
        String key = "CheckListContent_" + typeId + "_" + subtypeId + "_" + itemNo;
        // A null lookup is the signal that the map has not been filled yet; it also fires for keys
        // that simply have no entry.
        if (CheckListContent_ES.get(key) == null) {
            loadCheckListData();
        }
        return CheckListContent_ES.get(key);

    }

}
