/*
 * Stands in for the app's web service: the one endpoint at WebServiceConstant.DEV_URL, which cannot be
 * reached here. It answers the app's 22 actions on loopback from state it keeps in memory: participants,
 * validation and verification codes (printed on System.out in place of a text message), appointments,
 * immunization records, contact messages and poll answers. The protocol is the app's own: a form POST
 * whose "Request" field holds {"request":{"action":...}} plus the username/password fields, answered with
 * {"response":{"result":...}} or {"response":{"error":{"@code":...,"#text":...}}}.
 * Point the app at it with the system property service.url (see WebServiceConstant).
 */
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lanlezo.apps.t4b.webservice.WebServiceConstant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public class ServiceStandIn {

    private static final String PATH = "/apiv2/getresponse.callback";
    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("MM/dd/uuuu").withResolverStyle(ResolverStyle.STRICT);
    private static final String EMAIL = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+";
    /** Oldest app version still served (setMinVersion); the app sends its own in isLatestVersion. */
    private String minVersion = "5.2";
    /** The program's word inside some action and key names, taken from the app's own action name. */
    private static final String WORD =
            WebServiceConstant.ACTION_IS_PARTICIPANT_ENROLLED.substring("IsParticipantEnrolledIn".length());

    /** Error codes the app maps to its own texts (R.string.error_<code>); others show "#text". */
    private static final String BAD_MOBILE = "30009", BAD_ZIP = "30028", BAD_EMAIL = "30263",
            WEAK_PASSWORD = "30270", EMAIL_TAKEN = "30287", MOBILE_TAKEN = "30314",
            NO_SUCH_NUMBER = "30355", BAD_CODE = "30358";
    private static final String AUTH = "SRV-AUTH", BAD_REQUEST = "SRV-BADREQ", NOT_FOUND = "SRV-NOTFOUND",
            UNKNOWN_ACTION = "SRV-ACTION";

    /**
     * The vaccine schedule: one row per dose of the app's tracker list (utils.Constants
     * loadVaccinationTrackerData): dose id (vaccine id * 10 + dose), short name, dose number, doses,
     * and the baby visit (appointment type and subtype) of the dose's month: birth 4_1, 1 month 4_3,
     * 2 months 4_4, 4 months 4_5, 6 months 5_1, 12 months 6_2.
     */
    private static final Object[][] DOSES = {
            {11, "HepB", 1, 3, 4, 1},
            {12, "HepB", 2, 3, 4, 3},
            {21, "RV", 1, 3, 4, 4}, {31, "DTaP", 1, 5, 4, 4}, {41, "Hib", 1, 4, 4, 4},
            {51, "PCV13", 1, 4, 4, 4}, {61, "IPV", 1, 4, 4, 4},
            {22, "RV", 2, 3, 4, 5}, {32, "DTaP", 2, 5, 4, 5}, {42, "Hib", 2, 4, 4, 5},
            {52, "PCV13", 2, 4, 4, 5}, {62, "IPV", 2, 4, 4, 5},
            {13, "HepB", 3, 3, 5, 1}, {23, "RV", 3, 3, 5, 1}, {33, "DTaP", 3, 5, 5, 1}, {43, "Hib", 3, 4, 5, 1},
            {53, "PCV13", 3, 4, 5, 1}, {63, "IPV", 3, 4, 5, 1}, {71, "Influenza", 1, 2, 5, 1},
            {72, "Influenza", 2, 2, 5, 1},
            {44, "Hib", 4, 4, 6, 2}, {54, "PCV13", 4, 4, 6, 2}, {81, "MMR", 1, 2, 6, 2},
            {91, "Varicella", 1, 2, 6, 2}, {101, "HepA", 1, 2, 6, 2},
    };
    /** Days from the due date or birth date to each baby visit, keyed "type_subtype" (as visits_new.json). */
    private static final Map<String, Integer> VISIT_OFFSETS = Map.of(
            "4_1", 1, "4_2", 7, "4_3", 30, "4_4", 60, "4_5", 120, "5_1", 180, "6_1", 270, "6_2", 365,
            "6_3", 365);

    private static class Participant {
        int id;
        String mobile, password, firstName = "", lastName = "", email = "", zip = "", type = "1";
        int language = 1, sms = 3;
        /** Due date while in the future, birth date from then on. */
        LocalDate babyDate;
        final List<Appointment> appointments = new ArrayList<>();
        final Map<Integer, Immunization> immunizations = new HashMap<>();
        final Map<Integer, Integer> polls = new TreeMap<>();
    }

    private static class Appointment {
        int id, typeId, subtypeId;
        LocalDate date;
        String description;
    }

    private static class Immunization {
        int id, status;
        LocalDate date;
    }

    private static class Code {
        final String code;
        String firstName, email, password;
        boolean validated;

        Code(String code) {
            this.code = code;
        }
    }

    private static class Failure extends RuntimeException {
        final String code;

        Failure(String code, String text) {
            super(text);
            this.code = code;
        }
    }

    private interface Action {
        Object run(JsonNode request, Participant caller);
    }

    private final ObjectMapper json = new ObjectMapper();
    private final Random random = new Random();
    private final Map<String, Action> actions = new HashMap<>();
    /** Actions a caller may send with the app's API account instead of a participant's credentials. */
    private final Set<String> open = new java.util.HashSet<>();
    private final Map<String, Participant> participants = new LinkedHashMap<>();
    private final Map<String, Code> validationCodes = new HashMap<>();
    private final Map<String, Code> verificationCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final ArrayNode contactMessages = json.createArrayNode();
    private int nextParticipantId = 1001, nextAppointmentId = 1, nextRecordId = 1, nextMessageId = 1;
    private HttpServer server;

    private ServiceStandIn() {
        action(true, "isLatestVersion", this::isLatestVersion);
        action(true, "login", this::login);
        action(false, "GetBasicParticipantProfile", (r, p) -> profileOf(p));
        action(true, "IsParticipantEnrolledIn" + WORD, this::isEnrolled);
        action(true, "getValidationCode", this::getValidationCode);
        action(true, "validateValidationCode", this::validateValidationCode);
        action(true, "enrollParticipantIn" + WORD, this::enroll);
        action(true, "updateParticipant" + WORD + "Registration", this::updateRegistration);
        action(true, "GenerateVerificationCode", this::generateVerificationCode);
        action(true, "ValidateVerificationCode", this::validateVerificationCode);
        action(true, "ChangePasswordWithVerificationCode", this::changePasswordWithCode);
        action(false, "changepassword", this::changePassword);
        action(false, "subscribeCampaign", (r, p) -> setSms(p, 3));
        action(false, "unsubscribeCampaign", (r, p) -> setSms(p, 2));
        action(false, "updateParticipantLanguage", this::updateLanguage);
        action(false, "setParticipantDueDateBabyDateOfBirth", this::setDate);
        action(false, "submitAppointment", this::submitAppointment);
        action(false, "get" + WORD + "ParticipantVisitAppointments", (r, p) -> appointmentsOf(p));
        action(false, "getBabyImmunizationRecord", (r, p) -> immunizationsOf(p));
        action(false, "AddReceivedBabyImmunization", this::addImmunization);
        action(true, "submitcontactus", this::submitContactUs);
        action(false, "submitSingleQuestionPollResponses", this::submitPoll);
    }

    private void action(boolean openToApiAccount, String name, Action action) {
        actions.put(name.toLowerCase(Locale.ROOT), action);
        if (openToApiAccount)
            open.add(name.toLowerCase(Locale.ROOT));
    }

    // ---------------------------------------------------------------- public API

    /** Starts a stand-in on 127.0.0.1; port 0 picks a free port. */
    public static ServiceStandIn start(int port) throws IOException {
        ServiceStandIn s = new ServiceStandIn();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address to give the app (system property service.url). */
    public String url() {
        return "http://127.0.0.1:" + port() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Adds a participant and returns its id. A null password leaves the participant enrolled but not
     * registered; an empty first name or email leaves the profile incomplete. babyDate is the due date
     * if in the future, otherwise the baby's birth date.
     */
    public synchronized int addParticipant(String mobile, String password, String firstName, String email,
                                           LocalDate babyDate) {
        Participant p = new Participant();
        p.id = nextParticipantId++;
        p.mobile = digits(mobile);
        p.password = password;
        p.firstName = firstName == null ? "" : firstName;
        p.email = email == null ? "" : email;
        p.babyDate = babyDate;
        participants.put(p.mobile, p);
        return p.id;
    }

    /**
     * Reads starting participants from a JSON file: {"participants":[{"mobilenumber":..,"password":..,
     * "firstname":..,"lastname":..,"emailaddress":..,"zipcode":..,"date":..}]}. "date" is MM/dd/yyyy
     * or a signed number of days from today ("+120" due in 120 days, "-40" born 40 days ago).
     */
    public synchronized void loadParticipants(Path file) throws IOException {
        for (JsonNode n : json.readTree(file.toFile()).path("participants")) {
            String date = text(n, "date");
            LocalDate babyDate = date.isEmpty() ? null
                    : date.matches("[+-]\\d+") ? today().plusDays(Integer.parseInt(date.replace("+", "")))
                    : parseDate(date, "date");
            addParticipant(text(n, "mobilenumber"), n.hasNonNull("password") ? text(n, "password") : null,
                    text(n, "firstname"), text(n, "emailaddress"), babyDate);
            Participant p = participants.get(digits(text(n, "mobilenumber")));
            p.lastName = text(n, "lastname");
            p.zip = text(n, "zipcode");
        }
    }

    /** Sets the oldest app version still served; an older app is told to upgrade. */
    public synchronized void setMinVersion(String version) {
        minVersion = version;
    }

    /** The last validation or verification code "sent" to a mobile number, or null. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(digits(mobile));
    }

    /** What GetBasicParticipantProfile answers for this number, or null if it is not enrolled. */
    public synchronized ObjectNode profile(String mobile) {
        Participant p = participants.get(digits(mobile));
        return p == null ? null : profileOf(p);
    }

    /** What getParticipantVisitAppointments answers for this number. */
    public synchronized ObjectNode appointments(String mobile) {
        return appointmentsOf(participants.get(digits(mobile)));
    }

    /** What getBabyImmunizationRecord answers for this number. */
    public synchronized ObjectNode immunizationRecord(String mobile) {
        return immunizationsOf(participants.get(digits(mobile)));
    }

    /** Every contact message received, oldest first. */
    public synchronized ArrayNode contactMessages() {
        return contactMessages.deepCopy();
    }

    /** Poll id to response id, as answered by this number. */
    public synchronized Map<Integer, Integer> pollAnswers(String mobile) {
        return new TreeMap<>(participants.get(digits(mobile)).polls);
    }

    /** Usage: ServiceStandIn [port [participants.json]] */
    public static void main(String[] args) throws IOException {
        ServiceStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        if (args.length > 1)
            s.loadParticipants(Paths.get(args[1]));
        System.out.println("Service stand-in listening; start the app with -Dservice.url=" + s.url());
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        ObjectNode response = json.createObjectNode();
        try {
            JsonNode request = json.readTree(form.getOrDefault("Request", "")).path("request");
            if (!request.isObject())
                throw new Failure(BAD_REQUEST, "The request has no \"request\" object.");
            Object result;
            synchronized (this) {
                result = dispatch(request, form.get("username"), form.get("password"));
            }
            if (result instanceof JsonNode)
                response.set("result", (JsonNode) result);
            else
                response.put("result", (String) result);
        } catch (Failure f) {
            ObjectNode error = response.putObject("error");
            error.put("@code", f.code);
            error.put("#text", f.getMessage());
        } catch (IOException e) {
            ObjectNode error = response.putObject("error");
            error.put("@code", BAD_REQUEST);
            error.put("#text", "The request is not valid JSON.");
        }
        byte[] out = json.writeValueAsBytes(json.createObjectNode().set("response", response));
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(JsonNode request, String username, String password) {
        String name = text(request, "action").toLowerCase(Locale.ROOT);
        Action action = actions.get(name);
        if (action == null)
            throw new Failure(UNKNOWN_ACTION, "Unknown action \"" + text(request, "action") + "\".");
        Participant caller = null;
        if (!(WebServiceConstant.DEFAULT_USER.equals(username)
                && WebServiceConstant.DEFAULT_PASSWORD.equals(password))) {
            caller = participants.get(digits(username));
            if (caller == null || caller.password == null || !caller.password.equals(password))
                throw new Failure(AUTH, "The user name or password is not valid.");
        } else if (!open.contains(name)) {
            throw new Failure(AUTH, "Please sign in first.");
        }
        return action.run(request, caller);
    }

    // ---------------------------------------------------------------- actions

    private Object isLatestVersion(JsonNode r, Participant caller) {
        return compareVersions(text(r, "version"), minVersion) >= 0 ? "1" : "0";
    }

    private Object login(JsonNode r, Participant caller) {
        JsonNode data = r.path("data");
        Participant p = participants.get(digits(text(data, "username")));
        if (p == null || p.password == null || !p.password.equals(text(data, "password")))
            throw new Failure(AUTH, "The mobile number or password is not correct.");
        return status("1").put("participantid", "" + p.id).put("username", p.mobile);
    }

    private ObjectNode profileOf(Participant p) {
        ObjectNode o = json.createObjectNode()
                .put("participantid", "" + p.id).put("username", p.mobile)
                .put("firstname", p.firstName).put("lastname", p.lastName)
                .put("emailaddress", p.email).put("zipcode", p.zip)
                .put("languageid", "" + p.language).put(WORD.toLowerCase(Locale.ROOT) + "smsstatus", "" + p.sms)
                .put("current" + WORD.toLowerCase(Locale.ROOT) + "protocol", "" + protocol(p));
        putDates(o, p);
        return o;
    }

    private Object isEnrolled(JsonNode r, Participant caller) {
        Participant p = participants.get(checkMobile(text(r, "mobilenumber")));
        boolean registered = p != null && p.password != null;
        return status("1").put("isenrolled", p == null ? "0" : "1")
                .put("isregistered", registered ? "1" : "0")
                .put("isprofilecomplete", registered && !p.firstName.isEmpty() && !p.email.isEmpty() ? "1" : "0")
                .put("participantid", p == null ? "0" : "" + p.id)
                .put("ispasswordset", registered ? "1" : "0");
    }

    private Object getValidationCode(JsonNode r, Participant caller) {
        Participant p = enrolled(checkMobile(text(r, "mobilenumber")));
        String email = checkEmail(text(r, "emailaddress"), p);
        String password = checkPassword(text(r, "password"));
        Code code = new Code(send(p.mobile, "validation"));
        code.firstName = text(r, "firstname");
        code.email = email;
        code.password = password;
        validationCodes.put(p.mobile, code);
        return status("1");
    }

    private Object validateValidationCode(JsonNode r, Participant caller) {
        String mobile = digits(text(r, "mobilenumber"));
        Code code = validationCodes.get(mobile);
        if (code == null || !code.code.equals(text(r, "validationcode").trim()))
            return status("0");
        validationCodes.remove(mobile);
        Participant p = enrolled(mobile);
        if ("1".equals(text(r, "updateprofileofparticipant"))) {
            p.firstName = code.firstName;
            p.email = code.email;
            p.password = code.password;
        }
        return status("5");
    }

    private Object enroll(JsonNode r, Participant caller) {
        String mobile = checkMobile(text(r, "mobilenumber"));
        Participant p = participants.get(mobile);
        if (p != null && p.password != null)
            throw new Failure(MOBILE_TAKEN, "This mobile number is already registered.");
        if (text(r, "firstname").isEmpty())
            throw new Failure(BAD_REQUEST, "Please enter a first name.");
        String email = checkEmail(text(r, "emailaddress"), p);
        String zip = checkZip(text(r, "zipcode"));
        String password = checkPassword(text(r, "password"));
        LocalDate babyDate;
        if (!text(r, "menstrualperioddate").isEmpty())
            babyDate = parseDate(text(r, "menstrualperioddate"), "menstrualperioddate").plusDays(280);
        else if (!text(r, "pregnancyduedate").isEmpty())
            babyDate = parseDate(text(r, "pregnancyduedate"), "pregnancyduedate");
        else if (!text(r, "babydateofbirth").isEmpty())
            babyDate = parseDate(text(r, "babydateofbirth"), "babydateofbirth");
        else if (!text(r, "duedateorbabydateofbirth").isEmpty())
            babyDate = parseDate(text(r, "duedateorbabydateofbirth"), "duedateorbabydateofbirth");
        else
            throw new Failure(BAD_REQUEST, "Please enter a due date or the baby's birth date.");
        if (p == null) {
            addParticipant(mobile, null, "", "", null);
            p = participants.get(mobile);
        }
        p.password = password;
        p.firstName = text(r, "firstname");
        p.email = email;
        p.zip = zip;
        p.babyDate = babyDate;
        p.type = text(r, "participanttype");
        return status("1").put("participantid", "" + p.id).put("customertype", p.type);
    }

    private Object updateRegistration(JsonNode r, Participant caller) {
        Participant p = participants.get(digits(text(r, "mobilenumber")));
        if (p == null || !text(r, "participantid").equals("" + p.id))
            throw new Failure(NOT_FOUND, "No participant has this id and mobile number.");
        String email = checkEmail(text(r, "emailaddress"), p);
        p.zip = checkZip(text(r, "zipcode"));
        p.email = email;
        p.firstName = text(r, "firstname");
        p.lastName = text(r, "lastname");
        return status("1");
    }

    private Object generateVerificationCode(JsonNode r, Participant caller) {
        Participant p = participants.get(checkMobile(text(r, "mobilenumber")));
        if (p == null || p.password == null)
            throw new Failure(NO_SUCH_NUMBER, "No account has this mobile number.");
        verificationCodes.put(p.mobile, new Code(send(p.mobile, "verification")));
        return status("1");
    }

    private Object validateVerificationCode(JsonNode r, Participant caller) {
        Code code = verificationCodes.get(digits(text(r, "mobilenumber")));
        if (code == null || !code.code.equals(text(r, "validationcode").trim()))
            throw new Failure(BAD_CODE, "The verification code is not valid.");
        code.validated = true;
        return status("1");
    }

    private Object changePasswordWithCode(JsonNode r, Participant caller) {
        JsonNode data = r.path("data");
        String mobile = digits(text(data, "username"));
        Code code = verificationCodes.get(mobile);
        if (code == null || !code.validated || !code.code.equals(text(data, "verificationcode").trim()))
            throw new Failure(BAD_CODE, "The verification code is not valid.");
        enrolled(mobile).password = checkPassword(text(data, "newpassword"));
        verificationCodes.remove(mobile);
        return status("1");
    }

    private Object changePassword(JsonNode r, Participant caller) {
        JsonNode data = r.path("data");
        if (!digits(text(data, "username")).equals(caller.mobile))
            throw new Failure(AUTH, "The user name is not the signed-in participant's.");
        caller.password = checkPassword(text(data, "newpassword"));
        return status("1");
    }

    private Object setSms(Participant caller, int status) {
        caller.sms = status;
        return status("1");
    }

    private Object updateLanguage(JsonNode r, Participant caller) {
        if (!digits(text(r, "mobilenumber")).equals(caller.mobile))
            throw new Failure(AUTH, "The mobile number is not the signed-in participant's.");
        String answer = text(r, "answer");
        if (!answer.equals("1") && !answer.equals("2"))
            throw new Failure(BAD_REQUEST, "The language must be 1 (English) or 2 (Spanish).");
        caller.language = Integer.parseInt(answer);
        return status("1");
    }

    private Object setDate(JsonNode r, Participant caller) {
        if (!text(r, "participantid").equals("" + caller.id))
            throw new Failure(NOT_FOUND, "The participant id is not the signed-in participant's.");
        caller.babyDate = parseDate(text(r, "date"), "date");
        ObjectNode o = status("1").put(WORD.toLowerCase(Locale.ROOT) + "protocol", "" + protocol(caller));
        putDates(o, caller);
        return o;
    }

    private Object submitAppointment(JsonNode r, Participant caller) {
        int id = number(r, "id", true), typeId = number(r, "typeid", false), subtypeId = number(r, "subtypeid", false);
        LocalDate date = parseDate(text(r, "date"), "date");
        Appointment a = null;
        for (Appointment each : caller.appointments)
            if ((id != 0 && each.id == id) || (subtypeId != 0 && each.typeId == typeId && each.subtypeId == subtypeId))
                a = each;
        if (a == null) {
            a = new Appointment();
            a.id = nextAppointmentId++;
            caller.appointments.add(a);
        }
        a.typeId = typeId;
        a.subtypeId = subtypeId;
        a.date = date;
        a.description = text(r, "description");
        return status("1").put("id", "" + a.id);
    }

    private ObjectNode appointmentsOf(Participant p) {
        ObjectNode o = json.createObjectNode().put("isanyappointmentset", "" + p.appointments.size());
        ArrayNode list = o.putObject("appointments").putArray("appointment");
        for (Appointment a : p.appointments) {
            ObjectNode n = list.addObject().put("@id", "" + a.id).put("typeid", "" + a.typeId);
            if (a.subtypeId == 0)
                n.putNull("subtypeid");
            else
                n.put("subtypeid", "" + a.subtypeId);
            n.put("date", DATE.format(a.date)).put("description", a.description);
        }
        return o;
    }

    private ObjectNode immunizationsOf(Participant p) {
        ObjectNode o = json.createObjectNode();
        ArrayNode list = o.putObject("vaccines").putArray("vaccinelist");
        for (Object[] dose : DOSES) {
            int doseId = (Integer) dose[0], typeId = (Integer) dose[4], subtypeId = (Integer) dose[5];
            LocalDate visit = p.babyDate == null ? null : p.babyDate.plusDays(VISIT_OFFSETS.get(typeId + "_" + subtypeId));
            for (Appointment a : p.appointments)
                if (a.typeId == typeId && a.subtypeId == subtypeId)
                    visit = a.date;
            Immunization record = p.immunizations.get(doseId);
            boolean received = record != null && record.status == 1;
            ObjectNode n = list.addObject().put("vaccineid", "" + doseId)
                    .put("appointmenttypeid", "" + typeId).put("appointmentsubtypeid", "" + subtypeId)
                    .put("vaccineshortname", (String) dose[1])
                    .put("dosenumber", "" + dose[2]).put("totaldoses", "" + dose[3])
                    .put("status", received ? "1" : "2");
            putDateOrNull(n, "appointmentdate", visit);
            if (received)
                n.put("vaccinereceivedid", "" + record.id);
            else
                n.putNull("vaccinereceivedid");
            putDateOrNull(n, "vaccinationdate", received ? record.date : null);
        }
        return o;
    }

    private Object addImmunization(JsonNode r, Participant caller) {
        int doseId = number(r, "vaccineid", false);
        boolean known = false;
        for (Object[] dose : DOSES)
            known |= (Integer) dose[0] == doseId;
        if (!known)
            throw new Failure(NOT_FOUND, "Unknown vaccine dose " + doseId + ".");
        String status = text(r, "status");
        if (!status.equals("1") && !status.equals("2"))
            throw new Failure(BAD_REQUEST, "The status must be 1 (received) or 2 (not received).");
        Immunization record = caller.immunizations.get(doseId);
        if (record == null) {
            record = new Immunization();
            record.id = nextRecordId++;
            caller.immunizations.put(doseId, record);
        }
        record.status = Integer.parseInt(status);
        record.date = record.status == 1 && !text(r, "vaccinationdate").isEmpty()
                ? parseDate(text(r, "vaccinationdate"), "vaccinationdate") : null;
        return status("1");
    }

    private Object submitContactUs(JsonNode r, Participant caller) {
        int id = nextMessageId++;
        contactMessages.addObject().put("ID", "" + id)
                .put("participantid", caller == null ? null : "" + caller.id)
                .put("phonenumber", text(r, "phonenumber")).put("emailaddress", text(r, "emailaddress"))
                .put("participantname", text(r, "participantname")).put("comments", text(r, "comments"))
                .put("reasonofcontact", text(r, "reasonofcontact"));
        return status("1").put("ID", "" + id);
    }

    private Object submitPoll(JsonNode r, Participant caller) {
        caller.polls.put(number(r, "pollid", false), number(r, "responseid", false));
        return status("1");
    }

    // ---------------------------------------------------------------- helpers

    private static LocalDate today() {
        return LocalDate.now();
    }

    private static int protocol(Participant p) {
        return p.babyDate != null && !p.babyDate.isAfter(today()) ? 2 : 1;
    }

    /** Due date and pregnancy week, or birth date and age in weeks; the other pair is null. */
    private static void putDates(ObjectNode o, Participant p) {
        LocalDate t = today();
        boolean pregnant = p.babyDate != null && p.babyDate.isAfter(t);
        boolean born = p.babyDate != null && !pregnant;
        putDateOrNull(o, "pregnancyduedate", pregnant ? p.babyDate : null);
        if (pregnant)
            o.put("pregnancyweek", "" + Math.floorDiv(280 - ChronoUnit.DAYS.between(t, p.babyDate), 7));
        else
            o.putNull("pregnancyweek");
        putDateOrNull(o, "babydateofbirth", born ? p.babyDate : null);
        if (born)
            o.put("ageofbabyinweeks", "" + ChronoUnit.DAYS.between(p.babyDate, t) / 7);
        else
            o.putNull("ageofbabyinweeks");
    }

    private static void putDateOrNull(ObjectNode o, String key, LocalDate date) {
        if (date == null)
            o.putNull(key);
        else
            o.put(key, DATE.format(date));
    }

    private ObjectNode status(String status) {
        return json.createObjectNode().put("status", status);
    }

    /** Makes a six-digit code for a mobile number and "texts" it, i.e. prints it. */
    private String send(String mobile, String kind) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        lastCodes.put(mobile, code);
        System.out.println("[service stand-in] " + kind + " code for " + mobile + ": " + code);
        return code;
    }

    private Participant enrolled(String mobile) {
        Participant p = participants.get(mobile);
        if (p == null)
            throw new Failure(NO_SUCH_NUMBER, "No participant has this mobile number.");
        return p;
    }

    private static String text(JsonNode n, String key) {
        return n.hasNonNull(key) ? n.get(key).asText() : "";
    }

    private static int number(JsonNode n, String key, boolean emptyIsZero) {
        String s = text(n, key).trim();
        if (emptyIsZero && s.isEmpty())
            return 0;
        if (!s.matches("\\d{1,9}"))
            throw new Failure(BAD_REQUEST, key + " must be a number.");
        return Integer.parseInt(s);
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^\\d]", "");
    }

    private static LocalDate parseDate(String s, String key) {
        try {
            return LocalDate.parse(s, DATE);
        } catch (RuntimeException e) {
            throw new Failure(BAD_REQUEST, key + " must be a date written MM/dd/yyyy.");
        }
    }

    private static String checkMobile(String mobile) {
        String d = digits(mobile);
        if (d.length() < 10)
            throw new Failure(BAD_MOBILE, "The mobile number is not valid.");
        return d;
    }

    private static String checkZip(String zip) {
        if (!zip.matches("\\d{5}"))
            throw new Failure(BAD_ZIP, "The zip code is not valid.");
        return zip;
    }

    private static String checkPassword(String password) {
        if (password.length() < 8 || !password.matches(".*[a-zA-Z].*") || !password.matches(".*\\d.*"))
            throw new Failure(WEAK_PASSWORD, "The password needs at least 8 characters with a letter and a digit.");
        return password;
    }

    /** A valid email not used by a participant other than p. */
    private String checkEmail(String email, Participant p) {
        if (!email.matches(EMAIL))
            throw new Failure(BAD_EMAIL, "The email address is not valid.");
        for (Participant other : participants.values())
            if (other != p && other.email.equalsIgnoreCase(email))
                throw new Failure(EMAIL_TAKEN, "This email address is already in use.");
        return email;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (u != v)
                return Integer.compare(u, v);
        }
        return 0;
    }
}
