/*
 * Holds the Spanish and English text for a fixed set of prenatal, newborn and infant checkup
 * entries and returns it by appointment group and position. loadAppointmentData fills two static
 * maps with the same keys, each built as Appointment_<group>_<position>_<field>, where the field
 * is Description, SubTitle or AppointmentData. Each of the three getters builds its key the same
 * way and fills the maps on demand when either map lacks that key. It then returns the Spanish or
 * English value depending on what Utilities.isSpanish reports for the caller's Context. No call
 * order is required, since every getter loads lazily, and the two maps are static state shared by
 * every caller.
 */
package com.lanlezo.apps.t4b.utils;

import android.content.Context;

import java.util.HashMap;

/**
 * All members are static, so callers use the class directly; no constructor is declared, so the
 * implicit public one still exists but creates nothing useful.
 */
public class AppointmentConstants {

	/**
	 * Spanish text keyed by the composed appointment key. Only loadAppointmentData writes to it,
	 * and the getters read it when Utilities.isSpanish returns true. It starts empty, so any
	 * lookup made before the first load sees null.
	 */
	private static HashMap<String, String> AppointmentData_ES = new HashMap<String, String>();
	/**
	 * English counterpart of the Spanish map. After a load it holds exactly the same keys, and it
	 * supplies the value whenever Utilities.isSpanish returns false.
	 */
	private static HashMap<String, String> AppointmentData_EN = new HashMap<String, String>();

	/**
	 * Puts 21 entries into both maps, with three keys for each, so each map holds 63 keys.
	 * HashMap.put replaces the value of an existing key, so calling this again, as the getters do
	 * whenever a key is missing, rewrites the same text without growing the maps. Groups run from
	 * 1 to 6 with 2, 4, 6, 5, 1 and 3 positions. A getter called with any other pair still gets
	 * null after the load.
	 */
	public static void loadAppointmentData() {
		// 1st Trimester
		//Prenatal Appointment 1
		AppointmentData_ES.put("Appointment_1_1_Description", "Cita Prenatal 1");
		// Keys follow the pattern Appointment_<group>_<position>_<field>; this one is group 1,
		// position 1, field SubTitle. The getters rebuild this exact string, so a key spelled
		// differently here is simply never found, and its lookup returns null.
		AppointmentData_ES.put("Appointment_1_1_SubTitle", "Pruebas de orina y sangre");
		// The AppointmentData field holds the long body text. The getters choose one map or the
		// other for the same key, so the Spanish and English entries for a key must describe the
		// same visit.
		AppointmentData_ES.put("Appointment_1_1_AppointmentData", "Pide la cita para tu chequeo con el proveedor de salud tan pronto como pienses que estés embarazada. Tu doctor he hará una prueba de embarazo y un examen físico, pruebas de sangre y orina, te tomarán la presión y te pesarán, y pueda que escuchen el latido del corazón del bebé. El doctor también calculará la fecha prevista para tu parto. Pregúntale sobre el hospital u otro lugar donde puedas dar a luz.");
		
		// Each English put repeats the key used just above for Spanish. A key added to only one
		// map would make the getters reload on every request for it, because they reload whenever
		// either map lacks the key.
		AppointmentData_EN.put("Appointment_1_1_Description", "Prenatal Visit 1");
		AppointmentData_EN.put("Appointment_1_1_SubTitle", "Urine & blood tests");
		AppointmentData_EN.put("Appointment_1_1_AppointmentData", "Schedule a visit with a provider as soon as you think you're pregnant. Your provider will give you a pregnancy test and a physical, urine and blood testing, weight and blood pressure check, and may listen to baby's heartbeat. The provider will also calculate your due date. Ask about a hospital or other location for childbirth.");
		
		//Prenatal Appointment 2
		AppointmentData_ES.put("Appointment_1_2_Description", "Cita Prenatal 2");
		// Position 2 closes group 1, the first-trimester block. The next entry starts group 2
		// again at position 1.
		AppointmentData_ES.put("Appointment_1_2_SubTitle", "Chequeo, latido del corazón del bebé");
		AppointmentData_ES.put("Appointment_1_2_AppointmentData", "En tu chequeo a las 12 semanas, tu proveedor escuchará al latido del corazón del bebé & chequeará tu orina. Ahora podrán hacer una prueba especial de síndrome de Down (& podrá evaluar otras anormalidades & defectos de nacimiento).  El chequeo de primer trimestre es de dos partes: una muestra de sangre y una ecografía. Si decides que te hagan estas pruebas, tu proveedor de salud, programará una cita aparte para una ecografía.");
		
		// The visit number in the text and the key numbers differ: Prenatal Visit 2 lives under
		// group 1, position 2, and visit 3 below moves to group 2, position 1.
		AppointmentData_EN.put("Appointment_1_2_Description", "Prenatal Visit 2");
		AppointmentData_EN.put("Appointment_1_2_SubTitle", "Baby's heartbeat, check up");
		AppointmentData_EN.put("Appointment_1_2_AppointmentData", "At your 12 week visit, your provider will listen to baby's heartbeat and check your urine. A special test for Down Syndrome (+ other abnormalities & birth defects) can be done now. This First Trimester Screen is two parts: a blood sample and an ultrasound. If you do this screening, your provider will schedule a separate ultrasound.");
		
		//Prenatal Appointment 3
		AppointmentData_ES.put("Appointment_2_1_Description", "Cita Prenatal 3");
		// The position restarts in each group while the visit number in the text keeps counting. A
		// caller wanting Prenatal Visit 3 therefore passes typeId 2 and subtypeId 1, not subtypeId
		// 3.
		AppointmentData_ES.put("Appointment_2_1_SubTitle", "Latido del corazón del bebé & crecimiento");
		AppointmentData_ES.put("Appointment_2_1_AppointmentData", "A las 16 semanas, te verás con tu proveedor de salud para chequear tus signos vitales, la orina, peso y el crecimiento y latido del corazón del bebé. Pueda que tu doctor te recomiende un cuadrado quad (una prueba genética no invasiva) que evalúa anormalidades con la médula espinal. Esta prueba es opcional, habla con tu doctor.");
		
		// The English description for group 2, position 1 reads Prenatal Visit 3, matching the
		// Spanish Cita Prenatal 3 stored under the same key.
		AppointmentData_EN.put("Appointment_2_1_Description", "Prenatal Visit 3");
		AppointmentData_EN.put("Appointment_2_1_SubTitle", "Baby's heartbeat & growth");
		AppointmentData_EN.put("Appointment_2_1_AppointmentData", "At around 16 weeks, you'll meet with your provider again to check your vitals, urine, weight, and baby's growth and heartbeat. You may be offered a Quad Screen Test which looks for genetic and spinal cord abnormalities. This is an optional test); discuss it with your provider.");
		
		//Prenatal Appointment 4
		AppointmentData_ES.put("Appointment_2_2_Description", "Cita Prenatal 4");
		// Group 2 holds prenatal visits 3 to 6 at positions 1 to 4. Group 1 has two entries, so
		// here the position equals the visit number minus 2: visit 4 is at position 2.
		AppointmentData_ES.put("Appointment_2_2_SubTitle", "Determinar el género, ecografía");
		AppointmentData_ES.put("Appointment_2_2_AppointmentData", "Además del chequeo rutinario donde te pesarán, tomarán la presión arterial, y te harán pruebas de orina, ahora te harán una ecografía (entre 18 y 20 semanas) para ver los órganos del bebé, y para medir el crecimiento del bebé y la placenta. Si lo deseas, el técnico que te haga la ecografía te podrá decir el género de tu bebé.");
		
		AppointmentData_EN.put("Appointment_2_2_Description", "Prenatal Visit 4");
		AppointmentData_EN.put("Appointment_2_2_SubTitle", "Determine sex, ultrasound");
		AppointmentData_EN.put("Appointment_2_2_AppointmentData", "In addition to a routine visit with a weight, blood pressure, and urine check, an ultrasound is done now (between 18 and 20 weeks) to see the baby's organs, and to measure the growth of the baby and the placenta. If you choose, the ultrasound technician can probably tell you the sex of the baby at this time.");
		
		//Prenatal Appointment 5
		AppointmentData_ES.put("Appointment_2_3_Description", "Cita Prenatal 5");
		// Position 3 of group 2 is visit 5 (5 − 2 = 3). The same subtitle text reappears later
		// under group 3, position 4; lookups go only by key, so repeated values do not collide.
		AppointmentData_ES.put("Appointment_2_3_SubTitle", "Ecografía & chequeo general");
		AppointmentData_ES.put("Appointment_2_3_AppointmentData", "Tendrás otra cita (cerca de las 24 semanas) para un chequeo general del crecimiento del bebé, y el latido del corazón del bebé, también revisarán tu peso y tu presión arterial. Tu doctor también querrá buscar rastros de proteína en tu orina (mucha proteína puede ser un signo de Pre-eclampsia). Consulta con tu doctor cualquier pregunta que tengas sobre tu embarazo y haz cualquier pregunta sobre tu ecografía.");
		
		AppointmentData_EN.put("Appointment_2_3_Description", "Prenatal Visit 5");
		AppointmentData_EN.put("Appointment_2_3_SubTitle", "Ultrasound & check up");
		AppointmentData_EN.put("Appointment_2_3_AppointmentData", "You'll have another appointment (around 24 weeks) for a routine review of baby's growth and heartbeat, and your weight and blood pressure. Your provider will also want to continue checking your urine for protein (too much can lead to Preeclampsia). Ask your provider any questions you have about your pregnancy or the ultrasound you had.");
		
		//Prenatal Appointment 6
		AppointmentData_ES.put("Appointment_2_4_Description", "Cita Prenatal 6");
		// Visit 6 sits at 6 − 2 = 4, the last position of group 2. Visit 7 below is 7 − 2 − 4 = 1,
		// the first position of group 3.
		AppointmentData_ES.put("Appointment_2_4_SubTitle", "Prueba de glucosa & chequeo general");
		AppointmentData_ES.put("Appointment_2_4_AppointmentData", "En algún momento cerca de las 26-28 semanas del embarazo, vas a necesitar una prueba de glucosa para evaluar tu diabetes gestacional. También tendrás un chequeo en estos días. Pueda que tu doctor hable contigo sobre los signos del parto prematuro & presión arterial alta. Pregunta sobre clases prenatales & planifica tu parto.");
		
		AppointmentData_EN.put("Appointment_2_4_Description", "Prenatal Visit 6");
		AppointmentData_EN.put("Appointment_2_4_SubTitle", "Glucose test & check up");
		AppointmentData_EN.put("Appointment_2_4_AppointmentData", "At some point around 26-28 weeks of pregnancy, you'll need a glucose test to check for gestational diabetes. You'll also have a routine visit around this time. Your provider may take this time to review signs of preterm labor and high blood pressure. Ask about local prenatal classes and making plans for labor.");
		
		//3rd Trimester
		//Prenatal Appointment 7
		AppointmentData_ES.put("Appointment_3_1_Description", "Cita Prenatal 7");
		// Group 3 is the largest group, holding prenatal visits 7 through 12 at positions 1 to 6.
		AppointmentData_ES.put("Appointment_3_1_SubTitle", "La posición del bebé & chequeo general");
		AppointmentData_ES.put("Appointment_3_1_AppointmentData", "Conocerás más de cerca a tu doctor en el tercer trimestre (lo visitarás cada 2 a 3 semanas, hasta las 36 semanas). Tu doctor continuará monitoreando el crecimiento del bebé, escuchará el latido del corazón, y revisará la posición del bebé. Tu doctor también continuará monitoreando tus signos vitales y se cerciorará que estés saludable.");
		
		AppointmentData_EN.put("Appointment_3_1_Description", "Prenatal Visit 7");
		AppointmentData_EN.put("Appointment_3_1_SubTitle", "Baby's position & check up");
		AppointmentData_EN.put("Appointment_3_1_AppointmentData", "You'll meet with your provider more often in your 3rd trimester (every 2 to 3 weeks until 36 weeks). Your provider will continue to check the baby's growth, listen to the baby's heartbeat, and check the position of the baby. Your provider will also continue to monitor your vitals and make sure you are healthy.");
		
		//Prenatal Appointment 8
		AppointmentData_ES.put("Appointment_3_2_Description", "Cita Prenatal 8");
		// This subtitle repeats the one stored for group 3, position 1. Each key keeps its own
		// copy, so changing one does not change the other.
		AppointmentData_ES.put("Appointment_3_2_SubTitle", "La posición del bebé & chequeo general");
		AppointmentData_ES.put("Appointment_3_2_AppointmentData", "Estas visitando a tu doctor con más frecuencia, así que usa este tiempo para hacer preguntas sobre tu bebé y pregunta cómo prepararte para el hospital y el parto. Debes escoger el doctor para tu bebé (un pediatra). Pueda que tu doctor te pueda ayudar con esto.");
		
		AppointmentData_EN.put("Appointment_3_2_Description", "Prenatal Visit 8");
		AppointmentData_EN.put("Appointment_3_2_SubTitle", "Baby's position & check up");
		AppointmentData_EN.put("Appointment_3_2_AppointmentData", "You're seeing your provider more often now, so use this time to ask questions about the baby and how to prepare for the hospital and childbirth. You should also choose a provider for your baby. Your provider may be able to help you do this.");
		
		//Prenatal Appointment 9
		AppointmentData_ES.put("Appointment_3_3_Description", "Cita Prenatal 9");
		// Subtitles range from a few words to this long one. The getters return the stored string
		// exactly as put here, with no trimming or shortening.
		AppointmentData_ES.put("Appointment_3_3_SubTitle", "Pruebas del estreptococo Grupo B & enfermedades de transmisión sexual");
		AppointmentData_ES.put("Appointment_3_3_AppointmentData", "Solo faltan pocos chequeos prenatales, pero estos son importantes. En este momento (35 a 36 semanas), pueda que tu doctor te haga una prueba pélvica y la prueba del estreptococo Grupo B. También puede que te vuelvan a hacer una prueba para evaluar las enfermedades de transmisión sexual, y tu doctor revisará el tamaño y la posición del bebé.");
		
		AppointmentData_EN.put("Appointment_3_3_Description", "Prenatal Visit 9");
		AppointmentData_EN.put("Appointment_3_3_SubTitle", "Group B Strep & STIs test");
		AppointmentData_EN.put("Appointment_3_3_AppointmentData", "There are only a few more prenatal visits but these are important ones. At this time (35 to 36 weeks), your provider may do a pelvic exam and give you a Group B Strep test. You may also have a screening for sexually transmitted infections again, and your provider will check the size and position of the baby.");
		
		//Prenatal Appointment 10
		AppointmentData_ES.put("Appointment_3_4_Description", "Cita Prenatal 10");
		// Visit 10 sits at position 4 of group 3, since 10 − 2 − 4 = 4. Its subtitle matches the
		// one for group 2, position 3.
		AppointmentData_ES.put("Appointment_3_4_SubTitle", "Ecografía & chequeo general");
		AppointmentData_ES.put("Appointment_3_4_AppointmentData", "Tu doctor querrá que lo/la visites cada semana hasta que nazca tu bebé. Además, revisara la presión arterial, peso, y el crecimiento del bebé y el latido de corazón. También revisarán la posición del bebé y pueda que sugieran unos ejercicios para que el bebé gire. Si tienes preguntas, habla con tu doctor sobre los medicamentos que puedes usar para lidiar con el dolor durante el parto.");
		
		AppointmentData_EN.put("Appointment_3_4_Description", "Prenatal Visit 10");
		AppointmentData_EN.put("Appointment_3_4_SubTitle", "Ultrasound & check up");
		AppointmentData_EN.put("Appointment_3_4_AppointmentData", "Your provider will want you to visit weekly from now until baby is born. In addition to checking blood pressure, weight, and baby's growth and heartbeat, they'll also check baby's position and may suggest exercises to get baby to turn. If you have questions, talk to your provider about pain medication options in labor.");
		
		//Prenatal Appointment 11
		AppointmentData_ES.put("Appointment_3_5_Description", "Cita Prenatal 11");
		// Visit 11 sits at position 5 of group 3, since 11 − 2 − 4 = 5.
		AppointmentData_ES.put("Appointment_3_5_SubTitle", "Dilatación de la cérvix y chequeo general");
		AppointmentData_ES.put("Appointment_3_5_AppointmentData","Estos últimos chequeos son muy importantes. Tu doctor continuará monitoreando tu peso y presión arterial, y la posición del bebé, ritmo cardiaco & tamaño. Tu doctor también mirara tu cérvix para ver si ha empezado a abrirse (a dilatarse). Habla con tu doctor sobre contracciones o signos del parto.");
		
		AppointmentData_EN.put("Appointment_3_5_Description", "Prenatal Visit 11");
		AppointmentData_EN.put("Appointment_3_5_SubTitle", "Cervix dilation & check up");
		AppointmentData_EN.put("Appointment_3_5_AppointmentData", "These last few visits are really important. Your provider will continue to monitor your weight and blood pressure, and the baby's position, heart rate, and size. Your provider may also check your cervix now to see if it has started to open (dilate). Talk to your provider about any contractions or signs of labor.");
		
		//Prenatal Appointment 12
		AppointmentData_ES.put("Appointment_3_6_Description", "Cita Prenatal 12");
		// The escaped quotes store literal double-quote characters inside the value, around the
		// English term that is kept within the Spanish text.
		AppointmentData_ES.put("Appointment_3_6_SubTitle", "Prueba sin estrés cardíaco o \"nonstress test\", chequeo general del bebé");
		AppointmentData_ES.put("Appointment_3_6_AppointmentData", "Si ya ha pasado la fecha prevista de tu parto, tu doctor pueda que pida chequeos especiales para hacerte unos exámenes y verificar que el bebé este bien. Esto puede incluir una prueba sin estrés cardiaco o \"nonstress test\", una ecografía, y algo llamado un perfil biofísico (para chequear el rimo cardiaco del bebé & el líquido amniótico). ");
		
		AppointmentData_EN.put("Appointment_3_6_Description", "Prenatal Visit 12");
		// Position 6 ends group 3 and the prenatal series. Any subtypeId above 6 with typeId 3 has
		// no key and returns null.
		AppointmentData_EN.put("Appointment_3_6_SubTitle", "Nonstress test, baby check");
		AppointmentData_EN.put("Appointment_3_6_AppointmentData", "If your due date has already passed, your provider may want to schedule special visits for testing to make sure the baby is safe. This can include a nonstress tests, ultrasound, and something called biophysical profiles (to check baby's heart rate and amniotic fluid).");
		
		//After Birth
		//Newborn Visit
		AppointmentData_ES.put("Appointment_4_1_Description", "Chequeo del recién nacido");
		// Group 4 begins the after-birth entries. Its descriptions name an age or event instead of
		// a visit number, so the position follows order only, for example 4_3 is the one-month
		// visit.
		AppointmentData_ES.put("Appointment_4_1_SubTitle", "Ictericia & soplos del corazón");
		AppointmentData_ES.put("Appointment_4_1_AppointmentData", "Si das a luz en el hospital, este chequeo tomará lugar mientras que tú y tu bebé estén en el hospital. En este chequeo el doctor de tu bebé querrá cerciórate que el bebé esté creciendo & no tenga ictericia, soplos de corazón, o problemas con la alimentación. Habla con tu doctor si tienes alguna preocupación, especialmente sobre el sueño del bebé, la alimentación, y pregunta cuándo podrán ir a casa.");

		AppointmentData_EN.put("Appointment_4_1_Description", "Newborn Visit");
		AppointmentData_EN.put("Appointment_4_1_SubTitle", "Jaundice & heart murmurs");
		AppointmentData_EN.put("Appointment_4_1_AppointmentData", "If you deliver in a hospital, this visit will happen while you and your baby are in the hospital. At this visit your baby's provider will make sure baby is growing and doesn't have jaundice, heart murmurs, or feeding problems. Talk to your provider about any concerns: especially about baby's sleep, feeding, and going home with baby.");
		
		//1st Week Visit
		AppointmentData_ES.put("Appointment_4_2_Description", "Chequeo de la primera semana");
		// Group 4, position 2 is the first-week visit.
		AppointmentData_ES.put("Appointment_4_2_SubTitle", "El crecimiento & desarrollo del bebé");
		AppointmentData_ES.put("Appointment_4_2_AppointmentData", "El doctor del bebé verá al bebé de nuevo dentro de 1 a 2 semanas después del nacimiento. En este chequeo el doctor del bebé revisará el peso, medirá su largor y el tamaño de su cabeza y se cerciorará que se esté desarrollando bien. Pueda que el doctor también te pregunte sobre la silla del auto, si él/ella tiene un lugar seguro para dormir, sobre la lactancia materna, y querrá cerciorarse que todo esté marchando bien. Ve preparada con preguntas sobre la salud y seguridad del bebé.");

		AppointmentData_EN.put("Appointment_4_2_Description", "1st Week Visit");
		AppointmentData_EN.put("Appointment_4_2_SubTitle", "Baby's growth/development");
		AppointmentData_EN.put("Appointment_4_2_AppointmentData", "Baby's provider will see baby again 1-2 weeks after birth. The provider will check baby's weight, length, and head, and make sure baby is developing well at every appointment. At this appointment, your provider will also ask about baby's car seat, baby having a safe space to sleep, and breastfeeding, to make sure it is going well. Bring your own questions about baby's health and safety.");
		
		//1 Month Visit
		AppointmentData_ES.put("Appointment_4_3_Description", "Visita del primer mes");
		// Group 4, position 3 is the one-month visit. This put has no space after its comma, which
		// changes nothing in the stored value.
		AppointmentData_ES.put("Appointment_4_3_SubTitle","Revisar la prueba de Tuberculosis & segunda dosis de Hepatitis B");
		AppointmentData_ES.put("Appointment_4_3_AppointmentData", "Cuando el bebé tenga un mes, el doctor llevará a cabo las mismas pruebas para evaluar el crecimiento, cuerpo y desarrollo. Pueda que tu doctor pida pruebas de tuberculosis (TB). Pueda que el bebé reciba la segunda dosis de la vacuna contra la hepatitis B en este chequeo o en la siguiente cita (la primera dosis la recibió en el hospital).");

		AppointmentData_EN.put("Appointment_4_3_Description", "1 Month Visit");
		AppointmentData_EN.put("Appointment_4_3_SubTitle", "Check TB, 2nd hep B dose");
		AppointmentData_EN.put("Appointment_4_3_AppointmentData", "When baby is one month old, baby's provider will do the same checks for growth, body, and development. Your provider might also test for tuberculosis (TB). Baby may get the 2nd dose of the hepatitis B vaccine now or at baby's next appointment (the 1st dose was given in the hospital).");
		
		//2 Month Visit
		AppointmentData_ES.put("Appointment_4_4_Description", "Chequeo de los 2 meses");
		// Group 4, position 4 is the two-month visit.
		AppointmentData_ES.put("Appointment_4_4_SubTitle","Rotavirus/DTaP/Otras vacunas");
		AppointmentData_ES.put("Appointment_4_4_AppointmentData", "A la edad de 2 meses, el doctor del bebé tomará las medidas de siempre y revisará el desarrollo y comportamiento del bebé, y examinará el cuerpo del bebé. El bebé también recibirá sus primeras vacunas: segunda dosis de hepatitis B, rotavirus, DTaP, Hib, PCV, IPV. Con suerte, algunas de estas vacunas están combinadas así que al bebé no lo tendrán que chuzar tantas veces.");

		AppointmentData_EN.put("Appointment_4_4_Description", "2 Month Visit");
		AppointmentData_EN.put("Appointment_4_4_SubTitle", "Rotavirus/DTaP/other shots");
		AppointmentData_EN.put("Appointment_4_4_AppointmentData", "At 2 months old, baby's provider will take the usual measurements and check on baby's development, behavior, and examine baby's body. Baby will also get his or her first vaccines now:  2nd dosage of hepatitis B, rotavirus, DTaP, Hib, PCV, and IPV. Luckily, some of these shots are combined so baby gets fewer needle pricks.");
		
		//4 Month Visit
		AppointmentData_ES.put("Appointment_4_5_Description", "Chequeo de los 4 meses");		
		// Group 4 ends at position 5 with the four-month visit. The six-month visit that follows
		// is the only entry in group 5.
		AppointmentData_ES.put("Appointment_4_5_SubTitle", "Pruebas de anemia & vacunas");
		AppointmentData_ES.put("Appointment_4_5_AppointmentData", "¡Es hora del chequeo de los 4 meses para el bebé! Ya han pasado dos meses desde el último chequeo del bebé. Tu doctor hará las pruebas de rutina, y puede que también haga una prueba contra la anemia (a través de una muestra de sangre). El bebé también recibirá la segunda dosis de estas vacunas: DTaP, Hib, PCV, y IPV.");
		
		AppointmentData_EN.put("Appointment_4_5_Description", "4 Month Visit");
		AppointmentData_EN.put("Appointment_4_5_SubTitle", "Anemia test & vaccines");
		AppointmentData_EN.put("Appointment_4_5_AppointmentData", "It's time for baby's 4-month visit! It's been two months since your baby's last well baby visit. Your provider will do all of the usual checks this time, and may also screen for anemia (through a blood test). Baby will receive the 2nd doses of these vaccines: rotavirus, DTaP, Hib, PCV, and IPV.");
		
		//6 Month Visit
		AppointmentData_ES.put("Appointment_5_1_Description", "Chequeo de los 6 meses");
		// Group 5 has a single position, so (5, 2) or any higher subtypeId with typeId 5 returns
		// null from every getter, even after a reload.
		AppointmentData_ES.put("Appointment_5_1_SubTitle", "Prueba de plomo en la sangre & vacunas");
		AppointmentData_ES.put("Appointment_5_1_AppointmentData", "El doctor del bebé llevará acabo las pruebas de rutina, y puede que también revise la boca del bebé a los 6 meses (si ya salieron los dientes). Tu doctor también puede hacer una prueba para detectar plomo en la sangre. Pueda que el bebé reciba la vacuna contra la gripe & la tercera dosis de DTaP, PCV, y Hib en esta visita, o pueda que el doctor espere hasta la próxima visita.");
				
		AppointmentData_EN.put("Appointment_5_1_Description", "6 Month Visit");
		AppointmentData_EN.put("Appointment_5_1_SubTitle", "Lead screening & vaccines");
		AppointmentData_EN.put("Appointment_5_1_AppointmentData", "Baby's provider will perform the usual checks, and may also check baby's mouth at 6 months (if teeth are showing). Your provider might also screen for lead. Baby may get the flu shot and 3rd doses of DTaP, PCV, and Hib this visit, or the doc might wait until next time.");
		
		//9 Month Visit
		AppointmentData_ES.put("Appointment_6_1_Description", "Chequeo de los 9 meses");
		// Group 6 covers the 9- and 12-month entries at positions 1 to 3, with the 12-month dental
		// visit last at position 3.
		AppointmentData_ES.put("Appointment_6_1_SubTitle", "Pruebas de detección en recién nacidos");
		AppointmentData_ES.put("Appointment_6_1_AppointmentData", "Además de las pruebas de rutina, el doctor llevará acabo unas pruebas de detección de desarrollo a los 9 meses para cerciorarse que el bebé este aprendiendo, comportándose, y moviéndose según su edad. Pueda que el bebé también reciba la tercera dosis de las vacunas de IPV y hepatitis B, si eso no ocurrió en su última visita.");

		AppointmentData_EN.put("Appointment_6_1_Description", "9 Month Visit");
		AppointmentData_EN.put("Appointment_6_1_SubTitle", "Developmental screening");
		AppointmentData_EN.put("Appointment_6_1_AppointmentData", "In addition to the regular tests, the provider will do a full developmental screening at 9 months to make sure baby is learning, behaving, and moving well. Baby may get the 3rd doses of IPV and hepatitis B vaccines too, if that didn't happen at the last visit.");
		
		//12 Month Visit
		AppointmentData_ES.put("Appointment_6_2_Description", "Chequeo de los 12 meses");
		// Group 6, position 2 is the 12-month checkup. Its description differs from the dental
		// visit at position 3 only by the word for dentist, so callers must pass the right
		// position.
		AppointmentData_ES.put("Appointment_6_2_SubTitle", "Resultados de prueba de plomo en la sangre & vacunas");
		AppointmentData_ES.put("Appointment_6_2_AppointmentData", "¡Feliz cumpleaños! El doctor llevará acabo los exámenes de rutina para asegurase que el/la bebé se esté desarrollando bien como un niño(a) de 1 año. Si el doctor todavía no lo ha hecho, el bebé también recibirá una prueba de tuberculosis (TB), y un chequeo de salud oral. También le aplicaran las vacunas contra el sarampión, las paperas, MMR, y la varicela.");

		AppointmentData_EN.put("Appointment_6_2_Description", "12 Month Visit");
		AppointmentData_EN.put("Appointment_6_2_SubTitle", "Lead test & vaccines");
		AppointmentData_EN.put("Appointment_6_2_AppointmentData", "Happy birthday! The provider will do the usual checks to make sure baby is growing and developing well for a 1-year-old. If your doctor hasn't done it yet, baby will also get a lead test, TB test, and oral health check. Measles, mumps, MMR, and varicella vaccines are given now too.");
		
		//12 Month Dental Visit
		AppointmentData_ES.put("Appointment_6_3_Description", "Chequeo con el dentista de 12 meses");		
		// These are the last entries in the table. A new appointment needs all three fields in
		// both maps, and the getters reach it only through its group and position numbers.
		AppointmentData_ES.put("Appointment_6_3_SubTitle", "Chequeo de la boca y caries");
		AppointmentData_ES.put("Appointment_6_3_AppointmentData", "¡Es hora del primer chequeo con el dentista! Los dientes del bebé ayudan a que él/ella hable con claridad, mastique bien, y crea el espacio para los dientes permanentes. El dentista revisará cómo van creciendo los dientes del bebé y si tiene caries. Si no hay un dentista para niños (un dentista pediátrico) en el área donde vives, pregúntale al doctor del bebé qué puedes hacer para mantener los dientes del bebé saludables.");

		AppointmentData_EN.put("Appointment_6_3_Description", "12 Month Dental Visit");		
		// The English description for the dental visit completes the 63 keys. Each position stores
		// a Description, a SubTitle and an AppointmentData value in both languages.
		AppointmentData_EN.put("Appointment_6_3_SubTitle", "Mouth & cavity check");
		AppointmentData_EN.put("Appointment_6_3_AppointmentData", "It's time for baby's first dentist visit! Baby's teeth help baby speak clearly, chew well, and create the space for permanent teeth. The dentist will check how baby's teeth are growing and if there are any cavities. If you do not have a pediatric dentist or dentist in your area, ask your baby's healthcare provider how to keep baby's teeth healthy.");
	}

	/**
	 * gets the appointment description
	 *
	 * @param typeId appointment group
	 * @param subtypeId appointment within the group
	 * @param ctx context used to pick the language
	 * @return appointment description
	 */
	public static String getAppointmentDescription(int typeId, int subtypeId, Context ctx) {
		// Builds the key exactly as the loader spells it. For example, typeId 2 and subtypeId 4
		// give Appointment_2_4_Description, which maps to Prenatal Visit 6 or Cita Prenatal 6. The
		// ints join the string in decimal, so a negative value adds a minus sign that matches no
		// stored key.
		String key = "Appointment_" + typeId + "_" + subtypeId + "_Description";
		// Checks both maps because the value returned depends on the language. On the first call
		// both maps are empty, both lookups return null, and the load runs. After that, a known
		// key is present in both maps and this check passes without reloading.
		if (AppointmentData_ES.get(key) == null || AppointmentData_EN.get(key) == null) {
			// Reloads every entry, not just the missing one. For a pair that was never stored, the
			// load runs again on each call, and the lookup below still yields null.
			loadAppointmentData();
		}
		// A true result from Utilities.isSpanish selects the Spanish map, otherwise the English
		// one. With an unknown key either branch returns null, so callers must handle a null
		// description.
		return Utilities.isSpanish(ctx) ? AppointmentData_ES.get(key) : AppointmentData_EN.get(key);
	}
	
	/**
	 * gets the appointment subtitle
	 *
	 * @param typeId appointment group
	 * @param subtypeId appointment within the group
	 * @param ctx context used to pick the language
	 * @return appointment SubTitle
	 */
	public static String getAppointmentSubTitle(int typeId, int subtypeId, Context ctx) {
		// Uses the same key pattern with the SubTitle field. For example, (3, 3) gives
		// Appointment_3_3_SubTitle, the Group B Strep entry for prenatal visit 9.
		String key = "Appointment_" + typeId + "_" + subtypeId + "_SubTitle";
		// Uses the same two-map test as the description getter. A load started by any getter fills
		// all three fields, so later subtitle lookups for known pairs skip it.
		if (AppointmentData_ES.get(key) == null || AppointmentData_EN.get(key) == null) {
			// Put overwrites the same 63 keys, so this reload changes no values already stored.
			loadAppointmentData();
		}
		// Returns the short subtitle in the selected language, or null when the pair is not in the
		// table.
		return Utilities.isSpanish(ctx) ? AppointmentData_ES.get(key) : AppointmentData_EN.get(key);
	}


	/**
	 * gets the appointment data
	 *
	 * @param typeId appointment group
	 * @param subtypeId appointment within the group
	 * @param ctx context used to pick the language
	 * @return appointment data
	 */
	public static String getAppointmentData(int typeId, int subtypeId,Context ctx) {
		// The field suffix here is AppointmentData rather than Data. For example, (6, 3) gives
		// Appointment_6_3_AppointmentData, the body text of the dental visit.
		String key = "Appointment_" + typeId + "_" + subtypeId + "_AppointmentData";
		// Any of the three getters can trigger the load. Once it has run, a lookup by this getter
		// for a known pair finds its key already present in both maps.
		if (AppointmentData_ES.get(key) == null || AppointmentData_EN.get(key) == null) {
			// The load only puts entries into the existing static maps, so values read by earlier
			// calls stay valid.
			loadAppointmentData();
		}
		// Returns the long body text for the pair in the selected language, or null for a pair
		// outside the table.
		return Utilities.isSpanish(ctx) ? AppointmentData_ES.get(key) : AppointmentData_EN.get(key);
	}

}
