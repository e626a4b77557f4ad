/*
 * Stores one participant's pregnancy and baby-care data in SQLite: appointments (visits),
 * vaccines, checklists, to-do items, poll answers, the user profile and doctors. GenerateDB builds
 * each missing table and fills several of them from bundled JSON assets. In a migration run it
 * also copies checklist rows from the older database, the one named without a participant number,
 * and takes poll status from stored preferences. Most write methods share one shape: turn
 * synchronous writes off, run one hand-built SQL statement inside a transaction, log and swallow
 * any exception, then end the transaction and restore synchronous NORMAL. Read methods run a raw
 * query, parse each column from its text form and build the app's data objects.
 */
package com.lanlezo.apps.t4b.data;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lanlezo.apps.t4b.data.CheckLists.CheckList;
import com.lanlezo.apps.t4b.data.CheckLists.CheckListItem;
import com.lanlezo.apps.t4b.data.PollStatus.PollStatusListItem;
import com.lanlezo.apps.t4b.data.ToDoLists.ToDoListItem;
import com.lanlezo.apps.t4b.data.Vaccines.Vaccine;
import com.lanlezo.apps.t4b.data.Vaccines.VaccineList;
import com.lanlezo.apps.t4b.data.Visits.Visit;
import com.lanlezo.apps.t4b.data.Visits.VisitList;
import com.lanlezo.apps.t4b.utils.MigrationCallBack;
import com.lanlezo.apps.t4b.utils.PreferenceHandler;
import com.lanlezo.apps.t4b.utils.ProtectedConfigfile;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The schema is not built by the SQLiteOpenHelper hooks. Callers must run GenerateDB after
 * constructing the helper, and every other method assumes its tables already exist. All dates are
 * stored as zero-padded yyyy-MM-dd text, so string comparison and ORDER BY on those columns follow
 * calendar order.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
 	
 	// Database Version
 	private static final int DATABASE_VERSION = 1;
 
 	// Database Name
 	private static final String DATABASE_NAME = "Text4baby";
	/**
	 * Used to open bundled assets and to reach PreferenceHandler. It is also handed to the
	 * older-database helper that GenerateDB creates during checklist migration.
	 */
	Context mContext;
 	/**
 	 * Opens the file named with the base name alone, without a participant suffix. GenerateDB uses
 	 * this form to read the older database when migrating checklist items.
 	 */
 	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.mContext = context;
	}
 	/**
 	 * Appends the id to the base name, so participant 42 uses the file Text4baby42. Each
 	 * participant therefore has separate tables and separate AUTOINCREMENT counters.
 	 */
 	public DatabaseHandler(Context context, int participantId) {
		super(context, DATABASE_NAME+participantId, null, DATABASE_VERSION);
		this.mContext = context;
	}
 	
 	/**
 	 * Left empty because GenerateDB creates the tables on demand. It checks each table before
 	 * creating it, so it also works on a file that already holds some of them.
 	 */
 	@Override
 	public void onCreate(SQLiteDatabase db) {
 
 	}

 	/**
 	 * DATABASE_VERSION is fixed at 1, so this runs only when the stored version differs. It
 	 * delegates to the empty onCreate, so no schema change happens here.
 	 */
 	@Override
 	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
 		onCreate(db);
 	}
 	
 	/**
 	 * Opens the writable connection and passes it on. Helpers called during generation, such as
 	 * InsertDefaultAppointmentData and InsertChecklistItem, call getWritableDatabase again and
 	 * receive this same open connection from SQLiteOpenHelper.
 	 */
 	public void GenerateDB(MigrationCallBack migrationCallBack)
 	{
 		SQLiteDatabase db = this.getWritableDatabase();
 		GenerateDB(db, migrationCallBack);
 	}
 	/** Creates missing tables and inserts their default data **/
 	private void GenerateDB(SQLiteDatabase db,MigrationCallBack migrationCallBack)
 	{ 	
 		// Each table block is guarded by isTableExists, so a second run creates only what is
 		// missing and never reinserts default rows into an existing table. The blocks run in a
 		// fixed order that matters for migration: the checklist block reads the migration flag
 		// before the PollStatus block clears it.
 		Log.i("Text4baby", "GenerateDB called");
 		String sqlCreateTable;
 		// Appointment rows come from two sources. Defaults come from visits_new.json with
 		// IsDefault 1 and only a computed DefaultAppointmentDate; user-added rows come from
 		// InsertAppointment.
 		if(!isTableExists(db,"Appointment",false))
 		{		
				sqlCreateTable = "CREATE TABLE IF NOT EXISTS Appointment ( "+
						"ID INTEGER PRIMARY KEY AUTOINCREMENT, "+
						"TypeId INTEGER, "+
						"SubTypeId INTEGER," +
						"AppointmentId INTEGER, "+
						"AppointmentDescription VARCHAR(200), "+
						"AppointmentDate Date,"+
						"AppointmentData VARCHAR(300),"+
						"SubTitle VARCHAR(100), "+
						"ParticipantDescription VARCHAR(100), "+
						"OffsetDays INTEGER, "+
						"Week INTEGER,"+
						"IsDefault INTEGER,"+
						"DefaultAppointmentDate Date,"+
						"ProtocolID INTEGER,"+
						"DoctorID INTEGER,"+
						"AppointmentTime VARCHAR(20))";					
				db.execSQL(sqlCreateTable);
				Log.i("Text4baby", "Appointment Table Created");
				//Code to insert Default data visits.
				 InsertDefaultAppointmentData();
				 Log.i("Text4baby", "Appointment Table Default Data Inserted");
 		}
 		
 	/** Generates new tables for Vaccine details **/
 		if(!isTableExists(db,"Vaccine",false))
 		{		
				sqlCreateTable = "CREATE TABLE IF NOT EXISTS Vaccine ( "+
						"ID INTEGER PRIMARY KEY AUTOINCREMENT, "+
						"vaccineid INTEGER, "+
						"appointmenttypeid INTEGER,"+
						"appointmentsubtypeid INTEGER, "+
						"vaccineshortname VARCHAR(100), "+
						"dosenumber  INTEGER,"+
						"totaldoses INTEGER,"+
						"appointmentdate Date, "+
						"vaccinereceivedid INTEGER, "+
						"vaccinationdate Date, "+
						"status INTEGER)";					
				db.execSQL(sqlCreateTable);
				Log.i("Text4baby", "Vaccine Table Created");
 		}
 		
 		/** Creates the CheckLists table if missing **/
 		if(!isTableExists(db,"CheckLists",false))
 		{		
				// Rows with IsDynamic 1 are user-added items, which the migration below copies
				// across as new rows. The other rows come from checklist.json in file order, so
				// their AUTOINCREMENT IDs follow that order.
				sqlCreateTable = "CREATE TABLE IF NOT EXISTS CheckLists ( "+
						"ID INTEGER PRIMARY KEY AUTOINCREMENT, "+
						"TypeId INTEGER, "+
						"SubTypeId INTEGER," +
						"AppointmentId INTEGER, "+
						"CheckListItemContent VARCHAR(100), "+
						"IsDynamic  INTEGER,"+
						"CheckStatus INTEGER)";					
				db.execSQL(sqlCreateTable);
				Log.i("Text4baby", "Checklist Table Created");
				//Code to insert default checklist data.		
				 try
					{
					 
						 // Any exception while parsing or inserting is caught below, so the table
						 // stays created either way. The default inserts run without a
						 // transaction, so rows inserted before a failure remain.
						 String strCheckListJSON = loadJSONFromAsset("checklist.json");
						 CheckLists checkLists = CheckLists.GetCheckLists(strCheckListJSON);
						 for(CheckListItem checkListItem : checkLists.CheckList.CheckListItem){
							 // The item content goes through sqlEscapeString, so an apostrophe in
							 // the text cannot end the literal. The numeric fields are wrapped in
							 // quotes; the INTEGER column affinity stores well-formed numeric text
							 // as integers.
							 String sql =  "INSERT INTO CheckLists (TypeId,SubTypeId,AppointmentId,CheckListItemContent,IsDynamic,CheckStatus) VALUES ('"+
										checkListItem.TypeId+"','"+
										checkListItem.SubTypeId+"','"+
										checkListItem.AppointmentId+"',"+
										DatabaseUtils.sqlEscapeString(checkListItem.CheckListItemContent)+",'"+
										checkListItem.IsDynamic+"','"+
										checkListItem.CheckStatus+"')";
								db.execSQL(sql);
							}
						 Log.i("Text4baby", "Checklist Default Data Inserted");
						//In migration case, carry over checklist items from the old database
						 if(PreferenceHandler.getInstance(mContext).isMigrationCase())
						{
							 Log.i("Text4baby", "Checklist Migration Started");
							// Opens the older database, named without the participant number, and
							// reads its full checklist. GetAllCheckLists closes that connection
							// when it has finished reading.
							DatabaseHandler dbOld = new DatabaseHandler(this.mContext);
							for(CheckListItem oldcheckListItem : dbOld.GetAllCheckLists().CheckList.CheckListItem){
								// Dynamic items are appended as new rows with new IDs. Other items
								// are matched to this database's default rows by ID alone through
								// UpdateChecklistItemStatus, which carries over CheckStatus and
								// AppointmentId. The default rows inserted just above must
								// therefore have the same IDs as the matching rows in the older
								// database.
								if(oldcheckListItem.IsDynamic == 1)
								{
									InsertChecklistItem(oldcheckListItem);
								}
								else
									UpdateChecklistItemStatus(oldcheckListItem);
							}
							Log.i("Text4baby", "Checklist Migration Completed");
						}		
					}
					catch(Exception e)
					{
						e.printStackTrace();
						Log.d("checklist table", "ERROR");
					}
 		}
 		
 		/** Creates the ToDoList table if missing **/
 		if(!isTableExists(db,"ToDoList",false))
 		{		
 			// There is one row per type, week and item triple; GetToDoListItem and
 			// UpdateToDoListItemStatus both look rows up by that triple.
 			sqlCreateTable = "CREATE TABLE IF NOT EXISTS ToDoList ( "+
 										"ID INTEGER PRIMARY KEY AUTOINCREMENT, "+
 										"type INTEGER, "+
 										"week INTEGER,"+
 										"item INTEGER, "+
 										"status INTEGER)";					
 				db.execSQL(sqlCreateTable);
 				Log.i("Text4baby", "ToDoList Table Created");
 				//Code to insert Default data ToDoList.
 				try
 				{
 					 String strToDoListJSON = "";
 					 if(strToDoListJSON.length() == 0)
 					 {
 						strToDoListJSON = loadJSONFromAsset("todolist.json");
 					 }
 					 // Default to-do rows are inserted one at a time without a transaction. An
 					 // exception part way through leaves the earlier rows in place, and the catch
 					 // does not remove them.
 					 ToDoLists toDoLists = ToDoLists.GetToDoLists(strToDoListJSON);
 					 for(ToDoListItem todoListItem : toDoLists.ToDoList.ToDoListItem){
 						 String sql =  "INSERT INTO ToDoList (type,week,item,status) VALUES ('"+
 								 					todoListItem.type+"','"+
 								 					todoListItem.week+"','"+
 								 					todoListItem.item+"','"+
 								 					todoListItem.status+"')";
 						db.execSQL(sql);
 					}
 				}
 				catch(Exception e)
 				{
 					e.printStackTrace();
 				}
 				Log.i("Text4baby", "ToDoList Default Data Inserted");
 		}
 		
 	/** Creates the PollStatus table if missing **/
 		if(!isTableExists(db,"PollStatus",false))
 		{	
 			String sqlPollStatus = "CREATE TABLE IF NOT EXISTS PollStatus ( "+
 										"ID INTEGER PRIMARY KEY AUTOINCREMENT, "+
 										"type INTEGER, "+
 										"week INTEGER,"+
 										"status INTEGER)";					
 			db.execSQL(sqlPollStatus);
 			Log.i("Text4baby", "PollStatus Table Created");
 			try
				{
 					// In a migration run the stored poll JSON replaces the bundled defaults. A
 					// null or empty stored value falls back to pollstatus.json below.
 					String strPollStatusJSON = "";
 					//In migration case, use the stored poll status
 					if(PreferenceHandler.getInstance(mContext).isMigrationCase())
 					{
 						Log.i("Text4baby", "PollStatus Migration Started");
 						strPollStatusJSON = PreferenceHandler.getInstance(mContext).getJsonPollStatus();
 						// Clearing the flag ends migration for later runs. When both tables are
 						// created in one run, the checklist block above has already read the flag.
 						// Moving this block earlier would stop checklist migration from happening.
 						PreferenceHandler.getInstance(mContext).setMigrationStatus(
 								false);
 						Log.i("Text4baby", "Migration Status Changed");
					}
 					if(strPollStatusJSON == null || strPollStatusJSON.length() == 0)
 					{
 						strPollStatusJSON = loadJSONFromAsset("pollstatus.json");
 					}
					 // Each parsed item becomes one row keyed by type and week, the pair
					 // PollStatusListItem and UpdatePollStatusListItemStatus use to find it.
					 PollStatus pollStatus = PollStatus.GetPollStatus(strPollStatusJSON);
					 for(PollStatusListItem pollStatusListItem : pollStatus.PollStatusList.PollStatusListItem){
						 String sql =  "INSERT INTO PollStatus (type,week,status) VALUES ('"+
								 					pollStatusListItem.type+"','"+
								 					pollStatusListItem.week+"','"+
								 					pollStatusListItem.status+"')";
						db.execSQL(sql);
					}
					Log.i("Text4baby", "PollStatus Default Data Inserted");
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
 		}
 		
 		
 		/** Creates the UserProfile table if missing **/
 		if(!isTableExists(db,"UserProfile",false))
 		{		
				// ParticipantId is UNIQUE, so a second InsertUserProfile for the same participant
				// fails, and that method's catch swallows the error. The Password column holds the
				// output of ProtectedConfigfile.encrypt, written by InsertUserProfile and
				// UpdatePassword.
				sqlCreateTable = "CREATE TABLE IF NOT EXISTS UserProfile ( "+
						"ID INTEGER PRIMARY KEY AUTOINCREMENT, "+
						"ParticipantId NOT NULL UNIQUE, "+
						"FirstName VARCHAR(50),"+
						"LastName VARCHAR(50)," +
						"BabyName VARCHAR(50),"+
						"Email VARCHAR(100),"+
						"MobileNumber VARCHAR(20),"+
						"Zipcode VARCHAR(10),"+
						"MessageStatus INTEGER, "+
						"Language INTEGER, "+
						"Protocol INTEGER, "+
						"Pragnancyweek INTEGER, "+
						"BabyDate Date,"+
						"Uname VARCHAR(100),"+
						"Password VARCHAR(100))";					
				db.execSQL(sqlCreateTable);	
				Log.i("Text4baby", "UserProfile Table Created");
 		}
 		
 		
 		/** Creates the Doctor table if missing **/
 		if(!isTableExists(db,"Doctor",false))
 		{		
				// Appointment.DoctorID refers to these IDs. DeleteDoctor clears those references
				// after removing a row.
				sqlCreateTable = "CREATE TABLE IF NOT EXISTS Doctor ( "+
						"ID INTEGER PRIMARY KEY AUTOINCREMENT, "+
						"Name VARCHAR(50),"+
						"PhoneNumber VARCHAR(20),"+
						"Address VARCHAR(140))";					
				db.execSQL(sqlCreateTable);	
				Log.i("Text4baby", "Doctor Table Created");
 		}
 		
 		
 		// The callback runs after every table block has finished, whether or not any table was
 		// created in this run. The migration delay preference is set to 300 afterwards.
 		migrationCallBack.callAfterMigration();
 		PreferenceHandler.getInstance(mContext).setMigrationDelay(300);
 		Log.i("Text4baby", "GenerateDB completed");
 	}
 	/** Deletes all the rows of specified table **/
	 public void DeleteTable(String tablename)
		{
		 // Deleting the table's SQLITE_SEQUENCE entry resets its AUTOINCREMENT counter, so the
		 // next inserted row gets ID 1 again. Without it, IDs would continue after the highest
		 // value ever used. Nothing happens when the table does not exist.
		 SQLiteDatabase db = this.getWritableDatabase();
		 		 if(isTableExists(db,tablename,false))
		 		 {
		 			db.delete(tablename, null, null);
		 			db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME ='"+tablename+"';");
		 		 }
		}
	 
	/** Insert new Doctor in the Doctor table **/
	 public void InsertDoctor(Doctor doctor)
		{
		 SQLiteDatabase db = this.getWritableDatabase();
		 // Synchronous OFF speeds up the write. It is set before the transaction and restored to
		 // NORMAL in finally, so later statements on this connection get normal durability even
		 // when the insert fails.
		 db.execSQL("PRAGMA synchronous=OFF");
		 db.beginTransaction(); 
		 try{
			 		// String.valueOf turns a null field into the text null before escaping, so a
			 		// missing name is stored as that four-letter string rather than as SQL NULL.
			 		// The ID comes from AUTOINCREMENT.
			 		String sql =  "INSERT INTO Doctor (Name,PhoneNumber,Address) VALUES ("+
			 					DatabaseUtils.sqlEscapeString(String.valueOf(doctor.Name))+","+
			 					DatabaseUtils.sqlEscapeString(String.valueOf(doctor.PhoneNumber))+","+
			 					DatabaseUtils.sqlEscapeString(String.valueOf(doctor.Address))+")";
			 		db.execSQL(sql);
			 		// Reached only when execSQL succeeds. Otherwise endTransaction rolls the
			 		// insert back, and the caller gets no exception, only a log line.
			 		db.setTransactionSuccessful();
		 }
		 catch(Exception e)
		 {
				 e.printStackTrace();
				 Log.d("exception database", "ERROR");
		 }
		 finally{
			 	db.endTransaction();
			 	 db.execSQL("PRAGMA synchronous=NORMAL");
		 }
		}
	 
	 /** Update given Doctor record in the Doctor table **/
	 public void UpdateDoctor(Doctor doctor)
		{
		 SQLiteDatabase db = this.getWritableDatabase();
		 db.execSQL("PRAGMA synchronous=OFF");
		 db.beginTransaction(); 
		 try{
			 		// Matches on doctor.ID. If no row has that ID, nothing changes and no error is
			 		// raised.
			 		String sql =  "Update Doctor SET Name="+DatabaseUtils.sqlEscapeString(String.valueOf(doctor.Name))+
			 								", PhoneNumber="+DatabaseUtils.sqlEscapeString(String.valueOf(doctor.PhoneNumber))+
			 								", Address="+DatabaseUtils.sqlEscapeString(String.valueOf(doctor.Address))+
			 								" where ID='"+doctor.ID+
			 								"'";
			 		db.execSQL(sql);
			 		db.setTransactionSuccessful();
		 }
		 catch(Exception e)
		 {
				 e.printStackTrace();
				 Log.d("exception database", "ERROR");
		 }
		 finally{
			 	db.endTransaction();
			 	 db.execSQL("PRAGMA synchronous=NORMAL");
		 }
		}
	 
	 
	 /** Get Doctor record against supplied ID from the Doctor table **/
	 public Doctor GetDoctor(int ID)
		{
		 	Doctor doctor = new Doctor();	
			// ID is the primary key, so at most one row matches. When none does, the method
			// returns the freshly constructed Doctor with its default field values, not null.
			String sqlUserProfile = "select ID,Name,PhoneNumber,Address from Doctor where ID="+ID;
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(sqlUserProfile, null);
			SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	        if (cursor.moveToFirst()) {
	            do {
	            	try
	        		{
	            		// Columns are read as text and parsed. A parse failure drops into the
	            		// catch and leaves only the fields assigned before it.
	            		doctor.ID = Integer.parseInt(cursor.getString(0));
	            		doctor.Name = cursor.getString(1);
	            		doctor.PhoneNumber = cursor.getString(2);
	            		doctor.Address = cursor.getString(3);
	        		}
	        		catch(Exception e)
	        		{
	        			e.printStackTrace();
	        			Log.d("setting database", "ERROR");
	        		}
	            } while (cursor.moveToNext());
	        }
			cursor.close();
	        return doctor;
		} 
	 
	 /** Gets the list of Doctor from the Doctor table **/
	 public List<Doctor> GetDoctorList()
		{
		 	List<Doctor> doctorList = new ArrayList<Doctor>();		
			// Rows are ordered by ID, which under AUTOINCREMENT is insertion order. A row that
			// fails to parse is skipped while the rest are still returned, and an empty table
			// gives an empty list.
			String sqlVisit = "select ID,Name,PhoneNumber,Address from Doctor order by ID";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(sqlVisit, null);
			SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	        if (cursor.moveToFirst()) {
	            do {
	            	try
	        		{
	            		Doctor doctor = new Doctor();
	            		doctor.ID = Integer.parseInt(cursor.getString(0));
	            		doctor.Name = cursor.getString(1);
	            		doctor.PhoneNumber = cursor.getString(2);
	            		doctor.Address = cursor.getString(3);
	            		doctorList.add(doctor);
	        		}
	        		catch(Exception e)
	        		{
	        			e.printStackTrace();
	        			Log.d("setting database", "ERROR");
	        		}
	            } while (cursor.moveToNext());
	        }
			cursor.close();
	        return doctorList;
		}
	 
 	
	 
	 /** Insert new UserProfile in the UserProfile table **/
	 public void InsertUserProfile(UserProfile userProfile)
		{
		 SQLiteDatabase db = this.getWritableDatabase();
		 db.execSQL("PRAGMA synchronous=OFF");
		 db.beginTransaction(); 
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		 try{
			 		// BabyDate is formatted as yyyy-MM-dd. A null BabyDate makes format throw, so
			 		// the whole insert rolls back. The password is encrypted before storage, and
			 		// GetUserProfile decrypts it again.
			 		String sql =  "INSERT INTO UserProfile (ParticipantId,FirstName,LastName,BabyName,Email,MobileNumber,Zipcode,MessageStatus,Language,Protocol,Pragnancyweek,BabyDate,Uname,Password) VALUES ('"+
			 					userProfile.ParticipantId+"',"+
			 					DatabaseUtils.sqlEscapeString(String.valueOf(userProfile.FirstName))+","+
			 					DatabaseUtils.sqlEscapeString(String.valueOf(userProfile.LastName))+","+
			 					DatabaseUtils.sqlEscapeString(String.valueOf(userProfile.BabyName))+","+
			 					DatabaseUtils.sqlEscapeString(String.valueOf(userProfile.Email))+","+
			 					DatabaseUtils.sqlEscapeString(String.valueOf(userProfile.MobileNumber))+","+
			 					DatabaseUtils.sqlEscapeString(String.valueOf(userProfile.Zipcode))+",'"+
			 					userProfile.MessageStatus+"','"+
			 					userProfile.Language+"','"+
			 					userProfile.protocol+"','"+
			 					userProfile.Pragnancyweek+"','"+
			 					sdf.format(userProfile.BabyDate)+"',"+
			 					DatabaseUtils.sqlEscapeString(String.valueOf(userProfile.Uname))+",'"+
			 					ProtectedConfigfile.encrypt(userProfile.Password)+"')";
			 		db.execSQL(sql);
			 		db.setTransactionSuccessful();
		 }
		 catch(Exception e)
		 {
				 e.printStackTrace();
				 Log.d("exception database", "ERROR");
		 }
		 finally{
			 	db.endTransaction();
			 	 db.execSQL("PRAGMA synchronous=NORMAL");
		 }
		}
	 
	/******* Get UserProfile Data *** START *****/
	
	public UserProfile GetUserProfile(int participantId)
	{
	 	UserProfile userProfile = new UserProfile();	
		// Matched by the UNIQUE ParticipantId, so at most one row is read. With no row, the
		// default UserProfile is returned.
		String sqlUserProfile = "select ID,ParticipantId,FirstName,LastName,BabyName,Email,MobileNumber,Zipcode,MessageStatus,Language,Protocol,Pragnancyweek,BabyDate,Uname,Password from UserProfile where ParticipantId='"+participantId+"'";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(sqlUserProfile, null);
		SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (cursor.moveToFirst()) {
            do {
            	try
        		{
            		// Every field is parsed inside one try. An exception at any column stops
            		// assignment of the columns after it, and the object is returned with the
            		// fields set so far.
            		userProfile.ID = Integer.parseInt(cursor.getString(0));
            		userProfile.ParticipantId = Integer.parseInt(cursor.getString(1));
            		userProfile.FirstName = cursor.getString(2);
            		userProfile.LastName = cursor.getString(3);
            		userProfile.BabyName = cursor.getString(4);
            		userProfile.Email = cursor.getString(5);
            		userProfile.MobileNumber = cursor.getString(6);
            		userProfile.Zipcode = cursor.getString(7);
	            	userProfile.MessageStatus =  Integer.parseInt(cursor.getString(8));
	            	userProfile.Language = Integer.parseInt(cursor.getString(9));
	            	userProfile.protocol = Integer.parseInt(cursor.getString(10));	            
	            	userProfile.Pragnancyweek = Integer.parseInt(cursor.getString(11));	            
	            	// Skips date parsing when the column holds the text null, which is what
	            	// concatenating a null value into SQL produces.
	            	if(!cursor.getString(12).equals("null"))
	            	{
	            		userProfile.BabyDate = serverDateFormat.parse(cursor.getString(12));
	            	}
	            	userProfile.Uname = cursor.getString(13);
	            	// Reverses the encryption applied by InsertUserProfile and UpdatePassword, so
	            	// callers receive the plain password.
	            	userProfile.Password = ProtectedConfigfile.decrypt(cursor.getString(14));
        		}
        		catch(Exception e)
        		{
        			e.printStackTrace();
        			Log.d("setting database", "ERROR");
        		}
            } while (cursor.moveToNext());
        }
		cursor.close();
        return userProfile;
	}
	/******* Get UserProfile Data *** END *****/
	
	 /** Update given UserProfile record in the UserProfile table **/
		 public void UpdateUserProfile(UserProfile userProfile)
			{
			 SQLiteDatabase db = this.getWritableDatabase();
			 db.execSQL("PRAGMA synchronous=OFF");
			 db.beginTransaction(); 
			 try{
				 		// Changes only the names, email, zipcode and protocol, matched by
				 		// ParticipantId. MobileNumber is not touched. MessageStatus, Language,
				 		// BabyDate and Password are changed by their own methods below.
				 		String sql =  "Update UserProfile SET FirstName="+DatabaseUtils.sqlEscapeString(String.valueOf(userProfile.FirstName))+
				 								", LastName="+DatabaseUtils.sqlEscapeString(String.valueOf(userProfile.LastName))+
				 								", BabyName="+DatabaseUtils.sqlEscapeString(String.valueOf(userProfile.BabyName))+
				 								", Email="+DatabaseUtils.sqlEscapeString(String.valueOf(userProfile.Email))+
				 								", Zipcode="+DatabaseUtils.sqlEscapeString(String.valueOf(userProfile.Zipcode))+
				 								", Protocol='"+userProfile.protocol+
				 								"' where ParticipantId='"+userProfile.ParticipantId+
				 								"'";
				 		db.execSQL(sql);
				 		db.setTransactionSuccessful();
			 }
			 catch(Exception e)
			 {
					 e.printStackTrace();
					 Log.d("exception database", "ERROR");
			 }
			 finally{
				 	db.endTransaction();
				 	 db.execSQL("PRAGMA synchronous=NORMAL");
			 }
			}
		 
		 /** Updates the Message status **/
		 public void UpdateMessageStatus(UserProfile userProfile)
			{
			 SQLiteDatabase db = this.getWritableDatabase();
			 db.execSQL("PRAGMA synchronous=OFF");
			 db.beginTransaction(); 
			 try{
				 		// Changes only MessageStatus on the participant's row. The value is quoted
				 		// text, which the INTEGER column stores as a number.
				 		String sql =  "Update UserProfile SET MessageStatus='"+userProfile.MessageStatus+
				 								"' where ParticipantId='"+userProfile.ParticipantId+
				 								"'";
				 		db.execSQL(sql);
				 		db.setTransactionSuccessful();
			 }
			 catch(Exception e)
			 {
					 e.printStackTrace();
					 Log.d("exception database", "ERROR");
			 }
			 finally{
				 	db.endTransaction();
				 	 db.execSQL("PRAGMA synchronous=NORMAL");
			 }
			}
		 /** Updates the Password **/
		 public void UpdatePassword(UserProfile userProfile)
			{
			 SQLiteDatabase db = this.getWritableDatabase();
			 db.execSQL("PRAGMA synchronous=OFF");
			 db.beginTransaction(); 
			 try{
				 		// Stored encrypted, as InsertUserProfile does; GetUserProfile decrypts it.
				 		String sql =  "Update UserProfile SET Password="+DatabaseUtils.sqlEscapeString(ProtectedConfigfile.encrypt(userProfile.Password))+
				 								" where ParticipantId='"+userProfile.ParticipantId+
				 								"'";
				 		db.execSQL(sql);
				 		db.setTransactionSuccessful();
			 }
			 catch(Exception e)
			 {
					 e.printStackTrace();
					 Log.d("exception database", "ERROR");
			 }
			 finally{
				 	db.endTransaction();
				 	 db.execSQL("PRAGMA synchronous=NORMAL");
			 }
			}
		 
		 /** Updates the Language **/
		 public void UpdateLanguage(UserProfile userProfile)
			{
			 SQLiteDatabase db = this.getWritableDatabase();
			 db.execSQL("PRAGMA synchronous=OFF");
			 db.beginTransaction(); 
			 try{
				 		// Changes only Language on the row with this ParticipantId; the other
				 		// profile columns are left as they are.
				 		String sql =  "Update UserProfile SET Language='"+userProfile.Language+
				 								"' where ParticipantId='"+userProfile.ParticipantId+
				 								"'";
				 		db.execSQL(sql);
				 		db.setTransactionSuccessful();
			 }
			 catch(Exception e)
			 {
					 e.printStackTrace();
					 Log.d("exception database", "ERROR");
			 }
			 finally{
				 	db.endTransaction();
				 	 db.execSQL("PRAGMA synchronous=NORMAL");
			 }
			}
		 
		 /** Updates the Baby Date **/
		 public void UpdateBabyDate(UserProfile userProfile)
			{
			 SQLiteDatabase db = this.getWritableDatabase();
			 db.execSQL("PRAGMA synchronous=OFF");
			 db.beginTransaction(); 
			 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			 try{
				 		// Protocol and Pragnancyweek are written in the same statement as
				 		// BabyDate, so all three come from the passed profile at once. A null
				 		// BabyDate makes format throw, and the update rolls back.
				 		String sql =  "Update UserProfile SET BabyDate='"+sdf.format(userProfile.BabyDate)+
				 								"', Protocol='"+userProfile.protocol+
				 								"', Pragnancyweek='"+userProfile.Pragnancyweek+
				 								"' where ParticipantId='"+userProfile.ParticipantId+
				 								"'";
				 		db.execSQL(sql);
				 		db.setTransactionSuccessful();
			 }
			 catch(Exception e)
			 {
					 e.printStackTrace();
					 Log.d("exception database", "ERROR");
			 }
			 finally{
				 	db.endTransaction();
				 	 db.execSQL("PRAGMA synchronous=NORMAL");
			 }
			}
	 
	 /**** VISITS ****/
		/** Gets the list of visits from the visits table **/
		public Visits GetVisitData()
		{
			// Returns every appointment row, default and user-added, ordered by
			// DefaultAppointmentDate. InsertAppointment sets that column to the row's own date, so
			// user rows sort among the defaults by it.
			Visits visits = new Visits();
			visits.VisitList = new VisitList();
			List<Visit> visitList = new ArrayList<Visit>();
			String sqlVisit = "select ID,TypeId,SubTypeId,AppointmentId,AppointmentDescription,AppointmentDate,AppointmentData,SubTitle,ParticipantDescription,OffsetDays,Week,ProtocolID,IsDefault,DefaultAppointmentDate,DoctorID,AppointmentTime from Appointment order by DefaultAppointmentDate";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(sqlVisit, null);
			SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	        if (cursor.moveToFirst()) {
	            do {
	            	try
	        		{
	            		Visit visit = new Visit();
		            	visit.ID = Integer.parseInt(cursor.getString(0));
		            	visit.TypeId = Integer.parseInt(cursor.getString(1));
		            	visit.SubTypeId = Integer.parseInt(cursor.getString(2));	            	
		            	visit.AppointmentId = Integer.parseInt(cursor.getString(3));
		            	visit.AppointmentDescription = cursor.getString(4);
		            	// A NULL AppointmentDate means no date has been set, which is how default
		            	// rows start. The field is then left unset, and callers can fall back to
		            	// DefaultAppointmentDate.
		            	if(!cursor.isNull(5))
		            	{
		            		visit.AppointmentDate = serverDateFormat.parse(cursor.getString(5));
		            	}
		            	visit.AppointmentData = cursor.getString(6);
		            	visit.SubTitle = cursor.getString(7);		            
		            	if(!cursor.isNull(8))
		            	{
		            		visit.ParticipantDescription = cursor.getString(8);
		            	}
		            	else
		            	{
		            		visit.ParticipantDescription = null;
		            	}
		            	visit.OffsetDays = Integer.parseInt(cursor.getString(9));
		            	
		            	// The text null, written when a null value is concatenated into SQL, is
		            	// skipped here so Integer.parseInt is never reached for it.
		            	if(!cursor.getString(10).equals("null"))
		            	{
		            		visit.Week =  Integer.parseInt(cursor.getString(10));
		            	}
		            
		            	if(!cursor.getString(11).equals("null"))
		            	{
		            		visit.ProtocolID =  Integer.parseInt(cursor.getString(11));
		            	}
		            
		            	if(!cursor.getString(12).equals("null"))
		            	{
		            		visit.IsDefault =  Integer.parseInt(cursor.getString(12));
		            	}
		            	
		            	if(!cursor.getString(13).equals("null"))
		            	{
		            		visit.DefaultAppointmentDate = serverDateFormat.parse(cursor.getString(13));
		            	}
		            	
		            	// Default rows and rows cleared by DeleteDoctorFromAppointment hold SQL
		            	// NULL here. NULL becomes -1, so callers can test for no doctor without a
		            	// null check.
		            	if(cursor.getString(14) != null)
		            	{
		            		visit.DoctorID =  Integer.parseInt(cursor.getString(14));
		            	}else
		            	{
		            		visit.DoctorID = -1;
		            	}
		            	if(cursor.getString(15)!=null)
		            	{
		            		visit.AppointmentTime = cursor.getString(15);
		            	}
		            	visitList.add(visit);
	        		}
	        		catch(Exception e)
	        		{
	        			e.printStackTrace();
	        			Log.d("setting database", "ERROR");
	        		}
	            } while (cursor.moveToNext());
	        }
			cursor.close();
	        // This reader closes the connection, unlike most others here. The next method call
	        // reopens it through getWritableDatabase.
	        db.close();
	        // toArray fills the pre-sized array in place, so VisitList.Visit holds exactly the
	        // rows that parsed, and it is an empty array for an empty table.
	        visits.VisitList.Visit = new Visit[visitList.size()];
	        visitList.toArray(visits.VisitList.Visit);
			return visits;
		}
		
		/** Gets visits data for given timeframe from today date **/
		public Visits GetReminderVisits()
		{
			Visits visits = new Visits();
			visits.VisitList = new VisitList();
			List<Visit> visitList = new ArrayList<Visit>();
			SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date previousWeekDate = null;
			Date nextWeekDate = null;
			Date nextTwoMonthDate = null;
			// The window bounds are all counted from today and later formatted as yyyy-MM-dd
			// strings for text comparison.
			Date todayDate = new Date();
			try {
					// The bounds are 7 days back, 14 days ahead, and 21 days back for the second
					// type group. For day 100 of the year they come out as days 93, 114 and 79.
					previousWeekDate = this.addDay(todayDate, -7);
					nextWeekDate = this.addDay(todayDate, 14);
					nextTwoMonthDate = this.addDay(todayDate, -21);
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			
			// IFNULL uses the user's AppointmentDate when it is set and the default date
			// otherwise, so a rescheduled default visit is windowed by its new date. TypeId 1 to 3
			// use the 7-day-back start, TypeId 4 to 6 use the 21-day-back start, both end 14 days
			// ahead, and results sort by the same effective date.
			String sqlVisit = "select ID,TypeId,SubTypeId,AppointmentId,AppointmentDescription,AppointmentDate,AppointmentData,SubTitle,ParticipantDescription,OffsetDays,Week,ProtocolID,IsDefault,DefaultAppointmentDate,DoctorID,AppointmentTime from Appointment  "+
					"where (TypeId>=1 AND TypeId<=3 AND IFNULL(AppointmentDate,DefaultAppointmentDate) >='"+
					serverDateFormat.format(previousWeekDate)+
					"' AND IFNULL(AppointmentDate,DefaultAppointmentDate) <='"+serverDateFormat.format(nextWeekDate)+"' ) || (TypeId>=4 AND TypeId<=6 "+
					"AND IFNULL(AppointmentDate,DefaultAppointmentDate) >='"+serverDateFormat.format(nextTwoMonthDate)+
					"' AND IFNULL(AppointmentDate,DefaultAppointmentDate) <='"+serverDateFormat.format(nextWeekDate)+"' ) order by IFNULL(AppointmentDate,DefaultAppointmentDate)";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(sqlVisit, null);
	        if (cursor.moveToFirst()) {
	            do {
	            	try
	        		{
	            		Visit visit = new Visit();
		            	visit.ID = Integer.parseInt(cursor.getString(0));
		            	visit.TypeId = Integer.parseInt(cursor.getString(1));
		            	visit.SubTypeId = Integer.parseInt(cursor.getString(2));	            	
		            	visit.AppointmentId = Integer.parseInt(cursor.getString(3));
		            	visit.AppointmentDescription = cursor.getString(4);
		            	if(!cursor.isNull(5))
		            	{
		            		visit.AppointmentDate = serverDateFormat.parse(cursor.getString(5));
		            	}
		            	visit.AppointmentData = cursor.getString(6);
		            	visit.SubTitle = cursor.getString(7);		            
		            	if(!cursor.isNull(8))
		            	{
		            		visit.ParticipantDescription = cursor.getString(8);
		            	}
		            	else
		            	{
		            		visit.ParticipantDescription = null;
		            	}
		            	visit.OffsetDays = Integer.parseInt(cursor.getString(9));
		            	
		            	if(!cursor.getString(10).equals("null"))
		            	{
		            		visit.Week =  Integer.parseInt(cursor.getString(10));
		            	}
		            
		            	if(!cursor.getString(11).equals("null"))
		            	{
		            		visit.ProtocolID =  Integer.parseInt(cursor.getString(11));
		            	}
		            
		            	if(!cursor.getString(12).equals("null"))
		            	{
		            		visit.IsDefault =  Integer.parseInt(cursor.getString(12));
		            	}
		            	
		            	if(!cursor.getString(13).equals("null"))
		            	{
		            		visit.DefaultAppointmentDate = serverDateFormat.parse(cursor.getString(13));
		            	}
		            	
		            	if(cursor.getString(14) != null)
		            	{
		            		visit.DoctorID =  Integer.parseInt(cursor.getString(14));
		            	}else
		            	{
		            		visit.DoctorID = -1;
		            	}
		            	if(cursor.getString(15)!=null)
		            	{
		            		visit.AppointmentTime = cursor.getString(15);
		            	}
		            	visitList.add(visit);
	        		}
	        		catch(Exception e)
	        		{
	        			e.printStackTrace();
	        			Log.d("setting database", "ERROR");
	        		}
	            } while (cursor.moveToNext());
	        }
			// The connection stays open here, unlike in GetVisitData.
			cursor.close();
	        visits.VisitList.Visit = new Visit[visitList.size()];
	        visitList.toArray(visits.VisitList.Visit);
			return visits;
		}
		
		/** Returns specific visit from the visits table **/
		public Visit GetVisit(int typeId, int subTypeId)
		{
			// Fills a single Visit from the matching row. If several rows match, later rows
			// overwrite earlier ones; with none, the default Visit is returned.
			Visit visit = new Visit();
			String sqlVisit = "select ID,TypeId,SubTypeId,AppointmentId,AppointmentDescription,AppointmentDate,AppointmentData,SubTitle,"
					+ "ParticipantDescription,OffsetDays,Week,ProtocolID,IsDefault,DefaultAppointmentDate,DoctorID,AppointmentTime from "
					+ "Appointment where TypeId="+typeId+" and SubTypeId="+subTypeId+";";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(sqlVisit, null);
			SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	        if (cursor.moveToFirst()) {
	            do {
	            	try
	        		{
		            	visit.ID = Integer.parseInt(cursor.getString(0));
		            	visit.TypeId = Integer.parseInt(cursor.getString(1));
		            	visit.SubTypeId = Integer.parseInt(cursor.getString(2));	            	
		            	visit.AppointmentId = Integer.parseInt(cursor.getString(3));
		            	visit.AppointmentDescription = cursor.getString(4);
		            	if(!cursor.isNull(5))
		            	{
		            		visit.AppointmentDate = serverDateFormat.parse(cursor.getString(5));
		            	}
		            	visit.AppointmentData = cursor.getString(6);
		            	visit.SubTitle = cursor.getString(7);		            
		            	if(!cursor.isNull(8))
		            	{
		            		visit.ParticipantDescription = cursor.getString(8);
		            	}
		            	else
		            	{
		            		visit.ParticipantDescription = null;
		            	}
		            	visit.OffsetDays = Integer.parseInt(cursor.getString(9));
		            	
		            	if(!cursor.getString(10).equals("null"))
		            	{
		            		visit.Week =  Integer.parseInt(cursor.getString(10));
		            	}
		            
		            	if(!cursor.getString(11).equals("null"))
		            	{
		            		visit.ProtocolID =  Integer.parseInt(cursor.getString(11));
		            	}
		            
		            	if(!cursor.getString(12).equals("null"))
		            	{
		            		visit.IsDefault =  Integer.parseInt(cursor.getString(12));
		            	}
		            	
		            	if(!cursor.getString(13).equals("null"))
		            	{
		            		visit.DefaultAppointmentDate = serverDateFormat.parse(cursor.getString(13));
		            	}
		            	
		            	// As in GetVisitData, a NULL DoctorID becomes -1.
		            	if(cursor.getString(14) != null)
		            	{
		            		visit.DoctorID =  Integer.parseInt(cursor.getString(14));
		            	}else
		            	{
		            		visit.DoctorID = -1;
		            	}
		            	// Assigned without a null check, so a NULL time gives a null field. Text
		            	// written as null through String.valueOf comes back as that string.
		            	visit.AppointmentTime = cursor.getString(15);
	        		
	        		}
	        		catch(Exception e)
	        		{
	        			e.printStackTrace();
	        			Log.d("setting database", "ERROR");
	        		}
	            } while (cursor.moveToNext());
	        }
			cursor.close();
			return visit;
		}
		
		/** Returns list of all checklist items from the database **/
		public CheckLists GetAllCheckLists()
		{
			// Reads every checklist row ordered by ID. GenerateDB also calls this on the older
			// database during migration, so it must go on returning all rows, dynamic ones
			// included.
			CheckLists checkLists = new CheckLists();
			checkLists.CheckList = new CheckList();
			List<CheckListItem> checkList = new ArrayList<CheckListItem>();
			String sqlVisit = "select ID,TypeId,SubTypeId,AppointmentId,CheckListItemContent,IsDynamic,CheckStatus from CheckLists order by ID";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(sqlVisit, null);
	        if (cursor.moveToFirst()) {
	            do {
	            	try
	        		{
		            	CheckListItem checkListItem = new CheckListItem();
		            	checkListItem.ID = Integer.parseInt(cursor.getString(0));
		            	checkListItem.TypeId = Integer.parseInt(cursor.getString(1));
		            	checkListItem.SubTypeId = Integer.parseInt(cursor.getString(2));	            	
		            	checkListItem.AppointmentId = Integer.parseInt(cursor.getString(3));
		            	checkListItem.CheckListItemContent = cursor.getString(4);
		            	// IsDynamic and CheckStatus keep their defaults when stored as the text
		            	// null. A real SQL NULL makes getString return null, equals then throws,
		            	// and the catch skips that row.
		            	if(!cursor.getString(5).equals("null"))
		            	{
		            		checkListItem.IsDynamic =  Integer.parseInt(cursor.getString(5));
		            	}		            
		            	if(!cursor.getString(6).equals("null"))
		            	{
		            		checkListItem.CheckStatus =  Integer.parseInt(cursor.getString(6));
		            	}
		            	checkList.add(checkListItem);
	        		}
	        		catch(Exception e)
	        		{
	        			e.printStackTrace();
	        			Log.d("setting database", "ERROR");
	        		}
	            } while (cursor.moveToNext());
	        }
			cursor.close();
	        // Closes the connection, which matters for the older database that is opened only for
	        // migration.
	        db.close();
	        checkLists.CheckList.CheckListItem = new CheckListItem[checkList.size()];
	        checkList.toArray(checkLists.CheckList.CheckListItem);
			return checkLists;
		}
		
		/** Returns checklist items from the database against supplied TypeId and SubTypeId **/
		public CheckLists GetCheckList(int typeId,int subTypeId)
		{
			CheckLists checkLists = new CheckLists();
			checkLists.CheckList = new CheckList();
			List<CheckListItem> checkList = new ArrayList<CheckListItem>();
			// Filters by TypeId and SubTypeId and parses rows exactly as GetAllCheckLists does. An
			// empty match gives an empty item array.
			String sqlVisit = "select ID,TypeId,SubTypeId,AppointmentId,CheckListItemContent,IsDynamic,CheckStatus from CheckLists where TypeId="+
			typeId+" and SubTypeId="+subTypeId+" order by ID";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(sqlVisit, null);
	        if (cursor.moveToFirst()) {
	            do {
	            	try
	        		{
		            	CheckListItem checkListItem = new CheckListItem();
		            	checkListItem.ID = Integer.parseInt(cursor.getString(0));
		            	checkListItem.TypeId = Integer.parseInt(cursor.getString(1));
		            	checkListItem.SubTypeId = Integer.parseInt(cursor.getString(2));	            	
		            	checkListItem.AppointmentId = Integer.parseInt(cursor.getString(3));
		            	checkListItem.CheckListItemContent = cursor.getString(4);
		            	if(!cursor.getString(5).equals("null"))
		            	{
		            		checkListItem.IsDynamic =  Integer.parseInt(cursor.getString(5));
		            	}		            
		            	if(!cursor.getString(6).equals("null"))
		            	{
		            		checkListItem.CheckStatus =  Integer.parseInt(cursor.getString(6));
		            	}
		            	checkList.add(checkListItem);
	        		}
	        		catch(Exception e)
	        		{
	        			e.printStackTrace();
	        			Log.d("setting database", "ERROR");
	        		}
	            } while (cursor.moveToNext());
	        }
			cursor.close();
	        checkLists.CheckList.CheckListItem = new CheckListItem[checkList.size()];
	        checkList.toArray(checkLists.CheckList.CheckListItem);
			return checkLists;
		}
		
		
	/** Returns checklist items from the database against supplied AppointmentId **/
	public CheckLists GetCheckList(int appointmentId)
	{
		CheckLists checkLists = new CheckLists();
		checkLists.CheckList = new CheckList();
		List<CheckListItem> checkList = new ArrayList<CheckListItem>();
		// Filters by AppointmentId, the value UpdateChecklistItemStatus can rewrite, so items
		// moved to another appointment appear under the new one.
		String sqlVisit = "select ID,TypeId,SubTypeId,AppointmentId,CheckListItemContent,IsDynamic,CheckStatus from CheckLists where AppointmentId="+appointmentId+" order by ID";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(sqlVisit, null);
        if (cursor.moveToFirst()) {
            do {
            	try
        		{
	            	CheckListItem checkListItem = new CheckListItem();
	            	checkListItem.ID = Integer.parseInt(cursor.getString(0));
	            	checkListItem.TypeId = Integer.parseInt(cursor.getString(1));
	            	checkListItem.SubTypeId = Integer.parseInt(cursor.getString(2));	            	
	            	checkListItem.AppointmentId = Integer.parseInt(cursor.getString(3));
	            	checkListItem.CheckListItemContent = cursor.getString(4);
	            	if(!cursor.getString(5).equals("null"))
	            	{
	            		checkListItem.IsDynamic =  Integer.parseInt(cursor.getString(5));
	            	}		            
	            	if(!cursor.getString(6).equals("null"))
	            	{
	            		checkListItem.CheckStatus =  Integer.parseInt(cursor.getString(6));
	            	}
	            	checkList.add(checkListItem);
        		}
        		catch(Exception e)
        		{
        			e.printStackTrace();
        			Log.d("setting database", "ERROR");
        		}
            } while (cursor.moveToNext());
        }
		cursor.close();
        checkLists.CheckList.CheckListItem = new CheckListItem[checkList.size()];
        checkList.toArray(checkLists.CheckList.CheckListItem);
		return checkLists;
	}
		
		/** Returns specific visit from the visits table as per supplied Appointment Id **/
		public Visit GetVisit(int appointmentId)
		{
			Visit visit = new Visit();
			// Looks the row up by AppointmentId, the key UpdateAppointment uses for rows with
			// SubTypeId 0. With no match, the default Visit is returned.
			String sqlVisit = "select ID,TypeId,SubTypeId,AppointmentId,AppointmentDescription,AppointmentDate,AppointmentData,SubTitle,ParticipantDescription,OffsetDays,Week,ProtocolID,IsDefault,DefaultAppointmentDate,DoctorID,AppointmentTime from Appointment where AppointmentId="+appointmentId+";";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(sqlVisit, null);
			SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	        if (cursor.moveToFirst()) {
	            do {
	            	try
	        		{
		            	
		            	visit.ID = Integer.parseInt(cursor.getString(0));
		            	visit.TypeId = Integer.parseInt(cursor.getString(1));
		            	visit.SubTypeId = Integer.parseInt(cursor.getString(2));	            	
		            	visit.AppointmentId = Integer.parseInt(cursor.getString(3));
		            	visit.AppointmentDescription = cursor.getString(4);	            	
		            	
		            	// Unlike the other visit readers, this also compares the text of column 5
		            	// after calling isNull.
		            	if(!cursor.isNull(5) && !cursor.getString(5).equals("null"))
		            	{
		            		visit.AppointmentDate = serverDateFormat.parse(cursor.getString(5));
		            	}
		            
		            	
		            	visit.AppointmentData = cursor.getString(6);
		            	
		            	visit.SubTitle = cursor.getString(7);		            
		            	// There is no else branch, so ParticipantDescription keeps the value the
		            	// Visit constructor gave it when the column is NULL.
		            	if(!cursor.isNull(8))
		            	{
		            		visit.ParticipantDescription = cursor.getString(8);
		            	}
		            	
		            	
		            	visit.OffsetDays = Integer.parseInt(cursor.getString(9));
		            	
		            	if(!cursor.getString(10).equals("null"))
		            	{
		            		visit.Week =  Integer.parseInt(cursor.getString(10));
		            	}
		            
		            	if(!cursor.getString(11).equals("null"))
		            	{
		            		visit.ProtocolID =  Integer.parseInt(cursor.getString(11));
		            	}
		            
		            	if(!cursor.getString(12).equals("null"))
		            	{
		            		visit.IsDefault =  Integer.parseInt(cursor.getString(12));
		            	}	        
	            		if(!cursor.getString(13).equals("null"))
		            	{
		            		visit.DefaultAppointmentDate = serverDateFormat.parse(cursor.getString(13));
		            	}
	            		if(cursor.getString(14) != null)
	            		{
	            			visit.DoctorID =  Integer.parseInt(cursor.getString(14));
	            		}else
	            		{
	            			visit.DoctorID = -1;
	            		}
	            		visit.AppointmentTime = cursor.getString(15);
	        		}
	        		catch(Exception e)
	        		{
	        			e.printStackTrace();
	        			Log.d("exception database", "ERROR");
	        		}
	            } while (cursor.moveToNext());
	        }
			cursor.close();
			return visit;
		}
		
		/**
		 * Reads all vaccine rows ordered by vaccineid. The two date columns are parsed only when
		 * non-NULL, and every integer column must hold a number, or the catch skips the row.
		 */
		public Vaccines GetVaccinesData()
		{
			Vaccines vaccines = new Vaccines();
			vaccines.VaccineList = new VaccineList();
			List<Vaccine> vaccineList = new ArrayList<Vaccines.Vaccine>();
			String sqlVisit = "select ID,vaccineid,appointmenttypeid,appointmentsubtypeid,vaccineshortname,dosenumber,totaldoses,appointmentdate,vaccinereceivedid,vaccinationdate,status from Vaccine order by vaccineid";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(sqlVisit, null);
			SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	        if (cursor.moveToFirst()) {
	            do {
	            	try
	        		{
	            		Vaccine vaccine = new Vaccine();
	            		vaccine.ID = Integer.parseInt(cursor.getString(0));
	            		vaccine.vaccineid = Integer.parseInt(cursor.getString(1));
		            	vaccine.appointmenttypeid = Integer.parseInt(cursor.getString(2));
		            	vaccine.appointmentsubtypeid = Integer.parseInt(cursor.getString(3));	            	
		            	vaccine.vaccineshortname = cursor.getString(4);
		            	vaccine.dosenumber = Integer.parseInt(cursor.getString(5));
		            	vaccine.totaldoses = Integer.parseInt(cursor.getString(6));		            
		            	// getString returns null for SQL NULL. InsertVaccine always leaves
		            	// appointmentdate NULL, and leaves vaccinationdate NULL when no date is
		            	// given.
		            	if(cursor.getString(7) != null)
		            	{
		            		vaccine.appointmentdate = serverDateFormat.parse(cursor.getString(7));
		            	}
		            	vaccine.vaccinereceivedid = Integer.parseInt(cursor.getString(8));
		            	if(cursor.getString(9) != null)
		            	{
		            		vaccine.vaccinationdate = serverDateFormat.parse(cursor.getString(9));
		            	}		            
		            	vaccine.status = Integer.parseInt(cursor.getString(10));
		            	vaccineList.add(vaccine);
	        		}
	        		catch(Exception e)
	        		{
	        			e.printStackTrace();
	        			Log.d("exception database", "ERROR");
	        		}
	            } while (cursor.moveToNext());
	        }
			cursor.close();
	        vaccines.VaccineList.Vaccine = new Vaccine[vaccineList.size()];
	        vaccineList.toArray(vaccines.VaccineList.Vaccine);
			return vaccines;
		}
		
		
		/**
		 * Parses rows the same way as GetVaccinesData, but limited to one appointment's type and
		 * subtype pair.
		 */
		public Vaccines GetVaccinesForAppointment(int typeId,int subTypeId)
		{
			Vaccines vaccines = new Vaccines();
			vaccines.VaccineList = new VaccineList();
			List<Vaccine> vaccineList = new ArrayList<Vaccines.Vaccine>();
			String sqlVisit = "select ID,vaccineid,appointmenttypeid,appointmentsubtypeid,vaccineshortname,dosenumber,totaldoses,appointmentdate,vaccinereceivedid,vaccinationdate,status from Vaccine where appointmenttypeid='"+typeId+"' and appointmentsubtypeid='"+subTypeId+"' order by vaccineid";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(sqlVisit, null);
			SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	        if (cursor.moveToFirst()) {
	            do {
	            	try
	        		{
	            		Vaccine vaccine = new Vaccine();
	            		vaccine.ID = Integer.parseInt(cursor.getString(0));
	            		vaccine.vaccineid = Integer.parseInt(cursor.getString(1));
		            	vaccine.appointmenttypeid = Integer.parseInt(cursor.getString(2));
		            	vaccine.appointmentsubtypeid = Integer.parseInt(cursor.getString(3));	            	
		            	vaccine.vaccineshortname = cursor.getString(4);
		            	vaccine.dosenumber = Integer.parseInt(cursor.getString(5));
		            	vaccine.totaldoses = Integer.parseInt(cursor.getString(6));		            
		            	if(cursor.getString(7) != null)
		            	{
		            		vaccine.appointmentdate = serverDateFormat.parse(cursor.getString(7));
		            	}
		            	vaccine.vaccinereceivedid = Integer.parseInt(cursor.getString(8));
		            	if(cursor.getString(9) != null)
		            	{
		            		vaccine.vaccinationdate = serverDateFormat.parse(cursor.getString(9));
		            	}		            
		            	vaccine.status = Integer.parseInt(cursor.getString(10));
		            	vaccineList.add(vaccine);
	        		}
	        		catch(Exception e)
	        		{
	        			e.printStackTrace();
	        			Log.d("exception database", "ERROR");
	        		}
	            } while (cursor.moveToNext());
	        }
			cursor.close();
	        vaccines.VaccineList.Vaccine = new Vaccine[vaccineList.size()];
	        vaccineList.toArray(vaccines.VaccineList.Vaccine);
			return vaccines;
		}
		
		/**** Delete All Custom Apoiontment Types ***/
		 public void DeleteCustomAppointments()
			{
			 SQLiteDatabase db = this.getWritableDatabase();
			 db.execSQL("PRAGMA synchronous=OFF");
			 db.beginTransaction(); 
			 try{
					// Removes only rows with SubTypeId 0, the rows UpdateAppointment addresses by
					// AppointmentId. Default rows are kept, and checklist rows pointing at the
					// deleted appointments are not touched here.
					db.delete("Appointment", "SubTypeId=0",null);					
					db.setTransactionSuccessful();
			 }
			 catch(Exception e)
			 {
					 e.printStackTrace();
					 Log.d("exception database", "ERROR");
			 }
			 finally{
				 	db.endTransaction();
				 	 db.execSQL("PRAGMA synchronous=NORMAL");
			 }
			}
		 
		/** Deletes the Doctor against given ID from the Doctor table **/
		public void DeleteDoctor(int id) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL("PRAGMA synchronous=OFF");
			db.beginTransaction();
			try {
				db.delete("Doctor", "ID=" + id, null);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("exception database", "ERROR");
			} finally {
				db.endTransaction();
				db.execSQL("PRAGMA synchronous=NORMAL");
			}
			 // Runs after the doctor's transaction has ended, in a transaction of its own, so
			 // appointments stop pointing at the removed ID and readers then report DoctorID as
			 // -1. It runs even when the delete above failed.
			 DeleteDoctorFromAppointment(id);
		}
		 
		 /** Update default appointment date for all the pre created appointment types ***/
		 public void UpdateDefaultAppointmentDate()
			{
				 SQLiteDatabase db = this.getWritableDatabase();
				 db.execSQL("PRAGMA synchronous=OFF");
				 db.beginTransaction(); 
				 try{
						// Recomputes DefaultAppointmentDate for every visit in the asset from the
						// current birth-date preference, matching rows by TypeId and SubTypeId.
						// User-set AppointmentDate values are not changed.
						String strVisitsJSON = loadJSONFromAsset("visits_new.json");
						Visits visits = Visits.GetVisits(strVisitsJSON);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						String strDateOfBirth = PreferenceHandler.getInstance(mContext).getDateOfBirth();
						// new Date(String) parses the stored text. An unparsable value throws, and
						// because the transaction is never marked successful, every row stays
						// unchanged.
						Date mDateOfBirth = new Date(strDateOfBirth);
						for(Visit visit : visits.VisitList.Visit){
							Date defaultAppointmentDate = null;
								// The date is the birth date plus OffsetDays. An offset of 60
								// gives 60 days after birth, and -28 gives four weeks before;
								// addDay handles month and year rollover.
								defaultAppointmentDate = addDay(mDateOfBirth,visit.OffsetDays);
								
					 				String sql =  "Update Appointment SET DefaultAppointmentDate='"+sdf.format(defaultAppointmentDate)+
					 								"' where TypeId='"+visit.TypeId+"' and SubTypeId='"+visit.SubTypeId+
					 								"'";
					 				db.execSQL(sql);				
							}
						// Marked successful only after every update has run, so a failure on any
						// visit undoes all of them.
						db.setTransactionSuccessful();
				 }
				 catch(Exception e)
				 {
						 e.printStackTrace();
						 Log.d("exception database", "ERROR");
				 }
				 finally{
					 	db.endTransaction();
					 	 db.execSQL("PRAGMA synchronous=NORMAL");
				 }
				}
		 
		 
		 /** Insert default data i.e. appointment type details ***/		 
		 public void InsertDefaultAppointmentData()
			{
			 SQLiteDatabase db = this.getWritableDatabase();
			 db.execSQL("PRAGMA synchronous=OFF");
			 db.beginTransaction(); 
			 try{
					// Inserts one row per visit in visits_new.json with IsDefault 1 and an empty
					// ParticipantDescription. AppointmentDate, DoctorID and AppointmentTime are
					// not in the column list, so they start NULL.
					String strVisitsJSON = loadJSONFromAsset("visits_new.json");
					Visits visits = Visits.GetVisits(strVisitsJSON);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String strDateOfBirth = PreferenceHandler.getInstance(mContext).getDateOfBirth();
					Date mDateOfBirth = new Date(strDateOfBirth);
					for(Visit visit : visits.VisitList.Visit){
						Date defaultAppointmentDate = null;
							defaultAppointmentDate = addDay(mDateOfBirth,visit.OffsetDays);
				 				String sql =  "INSERT INTO Appointment (TypeId,SubTypeId,AppointmentId,AppointmentDescription,AppointmentData,SubTitle,ParticipantDescription,OffsetDays,Week,ProtocolID,IsDefault,DefaultAppointmentDate) VALUES ('"+
			 					visit.TypeId+"','"+
			 					visit.SubTypeId+"','"+
			 					visit.AppointmentId+"','"+
			 					visit.AppointmentDescription+"',"+
			 					DatabaseUtils.sqlEscapeString(visit.AppointmentData)+","+
			 					DatabaseUtils.sqlEscapeString(visit.SubTitle)+",'','"+
			 					visit.OffsetDays+"','"+
			 					visit.Week+"','"+
			 					visit.ProtocolID+"','1','"+	sdf.format(defaultAppointmentDate)+				 							
			 					"')";
				 				db.execSQL(sql);				
						}
					// All default rows commit together. A single failing visit leaves no default
					// rows from this run.
					db.setTransactionSuccessful();
			 }
			 catch(Exception e)
			 {
					 e.printStackTrace();
					 Log.d("exception database", "ERROR");
			 }
			 finally{
				 	db.endTransaction();
				 	 db.execSQL("PRAGMA synchronous=NORMAL");
			 }
			}
		 
		 /** Update given appointment type details i.e. changes in Appointment Date, Participant Description and Doctor Id ***/		
		 public void UpdateAppointment(Visit visit)
			{
			 SQLiteDatabase db = this.getWritableDatabase();
			 db.execSQL("PRAGMA synchronous=OFF");
			 db.beginTransaction(); 
			 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			 try{

				 	String sql;
				 	// Rows with SubTypeId 0 are addressed by AppointmentId and also take a new
				 	// AppointmentDescription. Other rows are addressed by TypeId and SubTypeId and
				 	// keep their description. AppointmentDate must be non-null, since format would
				 	// throw and the update roll back.
				 	if(visit.SubTypeId == 0)
				 	{
				 		sql =  "Update Appointment SET AppointmentDate='"+sdf.format(visit.AppointmentDate)+
				 								"', AppointmentId='"+visit.AppointmentId+
				 								"', ParticipantDescription="+DatabaseUtils.sqlEscapeString(visit.ParticipantDescription)+
				 								", AppointmentDescription="+DatabaseUtils.sqlEscapeString(visit.AppointmentDescription)+
				 								", DoctorID = "+visit.DoctorID+
				 								", AppointmentTime = "+DatabaseUtils.sqlEscapeString(String.valueOf(visit.AppointmentTime))+
				 								" where AppointmentId='"+visit.AppointmentId+
				 								"'";
					}
				 	else
				 	{
				 		 sql =  "Update Appointment SET AppointmentDate='"+sdf.format(visit.AppointmentDate)+
				 								"', AppointmentId='"+visit.AppointmentId+
				 								"', ParticipantDescription="+DatabaseUtils.sqlEscapeString(visit.ParticipantDescription)+
				 								", DoctorID = "+visit.DoctorID+
				 								", AppointmentTime = "+DatabaseUtils.sqlEscapeString(String.valueOf(visit.AppointmentTime))+
				 								" where TypeId='"+visit.TypeId+
				 								"' and SubTypeId='"+visit.SubTypeId+
				 								"'";
				 	}
				 		db.execSQL(sql);
				 		db.setTransactionSuccessful();
			 }
			 catch(Exception e)
			 {
					 e.printStackTrace();
					 Log.d("exception database", "ERROR");
			 }
			 finally{
				 	db.endTransaction();
				 	 db.execSQL("PRAGMA synchronous=NORMAL");
			 }
			}
		 
		 /** Updates appointment description i.e. participant description field ***/
		 public void UpdateAppointmentDescription(Visit visit)
			{
			 SQLiteDatabase db = this.getWritableDatabase();
			 db.execSQL("PRAGMA synchronous=OFF");
			 db.beginTransaction(); 
			 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			 try{
				 		// Writes only ParticipantDescription, addressed by TypeId and SubTypeId.
				 		// sqlEscapeString quotes the text and doubles any apostrophes in it.
				 		String sql =  "Update Appointment SET ParticipantDescription="+DatabaseUtils.sqlEscapeString(visit.ParticipantDescription)+ 							
				 								" where TypeId='"+visit.TypeId+
				 								"' and SubTypeId='"+visit.SubTypeId+
				 								"'";
				 		db.execSQL(sql);
				 		db.setTransactionSuccessful();
			 }
			 catch(Exception e)
			 {
					 e.printStackTrace();
					 Log.d("exception database", "ERROR");
			 }
			 finally{
				 	db.endTransaction();
				 	 db.execSQL("PRAGMA synchronous=NORMAL");
			 }
			}
		 
		 /**delete doctor from appointment details against given doctor id ***/
		 public void DeleteDoctorFromAppointment(int doctorId)
		 {
			 SQLiteDatabase db = this.getWritableDatabase();
			 db.execSQL("PRAGMA synchronous=OFF");
			 db.beginTransaction(); 
			 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			 try{
				 		// Sets DoctorID to SQL NULL on every appointment linked to the doctor. The
				 		// visit readers map that NULL to -1.
				 		String sql =  "Update Appointment SET DoctorID=null where DoctorID='"+doctorId+
				 								"'";
				 		db.execSQL(sql);
				 		db.setTransactionSuccessful();
			 }
			 catch(Exception e)
			 {
					 e.printStackTrace();
					 Log.d("exception database", "ERROR");
			 }
			 finally{
				 	db.endTransaction();
				 	 db.execSQL("PRAGMA synchronous=NORMAL");
			 }
		 }
		 
		 public void UpdateVaccine(Vaccine vaccine)
			{
			 SQLiteDatabase db = this.getWritableDatabase();
			 db.execSQL("PRAGMA synchronous=OFF");
			 db.beginTransaction(); 
			 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			 try{
				 String sql;
				 // Without a date, the column is set to SQL NULL, which GetVaccinesData reads back
				 // as an unset vaccinationdate. Rows are matched by vaccineid, so every row
				 // sharing that vaccineid gets the same date and status.
				 if(vaccine.vaccinationdate != null)
				 {
					sql =  "Update Vaccine SET vaccinationdate='"+sdf.format(vaccine.vaccinationdate)+
				 								"', status='"+vaccine.status+
				 								"' where vaccineid='"+vaccine.vaccineid+
				 								"'";
				 }
				 else
				 {
					 sql =  "Update Vaccine SET vaccinationdate=null"+														
				 								", status='"+vaccine.status+
				 								"' where vaccineid='"+vaccine.vaccineid+
				 								"'";
				 }
				 		db.execSQL(sql);
				 		db.setTransactionSuccessful();
			 }
			 catch(Exception e)
			 {
					 e.printStackTrace();
					 Log.d("exception database", "ERROR");
			 }
			 finally{
				 	db.endTransaction();
				 	 db.execSQL("PRAGMA synchronous=NORMAL");
			 }
			}

	    /************ Checklist related ************/
		public CheckListItem GetChecklistItem(int checklistId)
		{
		 	CheckListItem checklistItem = new CheckListItem();	
			// Looks up one row by its primary key ID. With no match, the default CheckListItem is
			// returned.
			String sqlChecklistItem = "select ID,TypeId,SubTypeId,AppointmentId,IsDynamic,CheckStatus,CheckListItemContent from CheckLists where ID="+checklistId+";";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(sqlChecklistItem, null);
			SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	        if (cursor.moveToFirst()) {
	            do {
	            	try
	        		{
	            		checklistItem.ID = Integer.parseInt(cursor.getString(0));
	            		checklistItem.TypeId = Integer.parseInt(cursor.getString(1));
	            		checklistItem.SubTypeId = Integer.parseInt(cursor.getString(2));
	            		checklistItem.AppointmentId = Integer.parseInt(cursor.getString(3));
	            		// Uses isNull rather than a comparison with the text null, so a SQL NULL
	            		// leaves the field at its default without throwing.
	            		if(!cursor.isNull(4))
		            	{
	            				checklistItem.IsDynamic = Integer.parseInt(cursor.getString(4));
		            	}
	            		if(!cursor.isNull(5))
		            	{
	            				checklistItem.CheckStatus = Integer.parseInt(cursor.getString(5));
		            	}
	            		checklistItem.CheckListItemContent = cursor.getString(6);
	        		}
	        		catch(Exception e)
	        		{
	        			e.printStackTrace();
	        			Log.d("exception database", "ERROR");
	        		}
	            } while (cursor.moveToNext());
	        }
			cursor.close();
	        return checklistItem;
		} 
	
		/*** Update Checklist Item ****/
		 public void UpdateChecklistItemStatus(CheckListItem checkListItem)
			{
			 SQLiteDatabase db = this.getWritableDatabase();
			 db.execSQL("PRAGMA synchronous=OFF");
			 db.beginTransaction(); 
			 try{
				 		// Writes CheckStatus and AppointmentId by row ID. The migration in
				 		// GenerateDB relies on this to carry old statuses onto the default rows.
				 		String sql =  "Update CheckLists SET CheckStatus='"+checkListItem.CheckStatus+
				 								"' ,AppointmentId='"+checkListItem.AppointmentId+
				 								"' where ID='"+checkListItem.ID+
				 								"'";
				 		db.execSQL(sql);
				 		db.setTransactionSuccessful();
			 }
			 catch(Exception e)
			 {
				 e.printStackTrace();
				 Log.d("exception database", "ERROR");
			 }
			 finally{
				 	db.endTransaction();
				 	 db.execSQL("PRAGMA synchronous=NORMAL");
			 }
			}
		 
		 /*** Update Checklist Item ****/
		 public void UpdateChecklistItemDescription(CheckListItem checkListItem)
			{
			 SQLiteDatabase db = this.getWritableDatabase();
			 db.execSQL("PRAGMA synchronous=OFF");
			 db.beginTransaction(); 
			 try{
				 		// Only the content text changes. String.valueOf stores a null content as
				 		// the text null.
				 		String sql =  "Update CheckLists SET CheckListItemContent="+DatabaseUtils.sqlEscapeString(String.valueOf(checkListItem.CheckListItemContent))+
				 								" where ID='"+checkListItem.ID+
				 								"'";
				 		db.execSQL(sql);
				 		db.setTransactionSuccessful();
			 }
			 catch(Exception e)
			 {
					 e.printStackTrace();
					 Log.d("exception database", "ERROR");
			 }
			 finally{
				 	db.endTransaction();
				 	 db.execSQL("PRAGMA synchronous=NORMAL");
			 }
			}
		 /***** Insert Checklist Item *****/
		 public void InsertChecklistItem(CheckListItem checkListItem)
			{
			 SQLiteDatabase db = this.getWritableDatabase();
			 db.execSQL("PRAGMA synchronous=OFF");
			 db.beginTransaction(); 
			 try{
				 // The new row gets a fresh AUTOINCREMENT ID, and the ID on the passed item is not
				 // used. Both user-added items and dynamic items copied during migration come
				 // through here.
				 String sql =  "INSERT INTO CheckLists (TypeId,SubTypeId,AppointmentId,CheckListItemContent,IsDynamic,CheckStatus) VALUES ('"+
					checkListItem.TypeId+"','"+
					checkListItem.SubTypeId+"','"+
					checkListItem.AppointmentId+"',"+
					DatabaseUtils.sqlEscapeString(checkListItem.CheckListItemContent)+",'"+
					checkListItem.IsDynamic+"','"+
					checkListItem.CheckStatus+
					"')";
				 db.execSQL(sql);
				 db.setTransactionSuccessful();
			 }
			 catch(Exception e)
			 {
					 e.printStackTrace();
					 Log.d("exception database", "ERROR");
			 }
			 finally{
				 	db.endTransaction();
				 	 db.execSQL("PRAGMA synchronous=NORMAL");
			 }
			}
	
		 /***** Insert Appoitment Item *****/
		 public void InsertAppointment(Visit visit)
			{
			 SQLiteDatabase db = this.getWritableDatabase();
			 db.execSQL("PRAGMA synchronous=OFF");
			 db.beginTransaction(); 
			 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			 try{
				 // DefaultAppointmentDate is set to the same AppointmentDate, so the row sorts by
				 // its own date in GetVisitData, and IFNULL in GetReminderVisits sees that date
				 // either way. AppointmentDate must be non-null, or format throws and the insert
				 // rolls back.
				 String sql =  "INSERT INTO Appointment (TypeId,SubTypeId,AppointmentId,AppointmentDescription,AppointmentDate,AppointmentData,SubTitle,ParticipantDescription,OffsetDays,Week,ProtocolID,IsDefault,DefaultAppointmentDate,DoctorID,AppointmentTime) VALUES ('"+
					visit.TypeId+"','"+
					visit.SubTypeId+"','"+
					visit.AppointmentId+"',"+
					DatabaseUtils.sqlEscapeString(String.valueOf(visit.AppointmentDescription))+",'"+
					sdf.format(visit.AppointmentDate)+"',"+
					DatabaseUtils.sqlEscapeString(String.valueOf(visit.AppointmentData))+","+
					DatabaseUtils.sqlEscapeString(String.valueOf(visit.SubTitle))+","+
					DatabaseUtils.sqlEscapeString(String.valueOf(visit.ParticipantDescription))+",'"+
					visit.OffsetDays+"','"+
					visit.Week+"','"+
					visit.ProtocolID+"','"+
					visit.IsDefault+"','"+
					sdf.format(visit.AppointmentDate)+"','"+
					visit.DoctorID+"',"+
					DatabaseUtils.sqlEscapeString(String.valueOf(visit.AppointmentTime))+
					")";
				 db.execSQL(sql);
				 db.setTransactionSuccessful();
			 }
			 catch(Exception e)
			 {
					 e.printStackTrace();
					 Log.d("exception database", "ERROR");
			 }
			 finally{
				 	db.endTransaction();
				 	 db.execSQL("PRAGMA synchronous=NORMAL");
			 }
			}
		 
		 
		 /***** Insert Vaccine Item *****/
		public void InsertVaccine(Vaccine vaccine)
			{
			 SQLiteDatabase db = this.getWritableDatabase();
			 db.execSQL("PRAGMA synchronous=OFF");
			 db.beginTransaction(); 
			 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			 try{
				 	String sql;
				 	// Two statement forms let a missing vaccinationdate stay SQL NULL instead of
				 	// failing in format. appointmentdate is in neither column list, so it starts
				 	// NULL.
				 	if(vaccine.vaccinationdate != null)
				 	{
				 		sql =  "INSERT INTO Vaccine (vaccineid,appointmenttypeid,appointmentsubtypeid,vaccineshortname,dosenumber,totaldoses,vaccinationdate,vaccinereceivedid,status) VALUES ('"+
							vaccine.vaccineid+"','"+
							vaccine.appointmenttypeid+"','"+
							vaccine.appointmentsubtypeid+"','"+
							vaccine.vaccineshortname+"','"+
							vaccine.dosenumber+"','"+
							vaccine.totaldoses+"','"+
							sdf.format(vaccine.vaccinationdate)+"','"+
							vaccine.vaccinereceivedid+"','"+
							vaccine.status+"')";
				 	}
				 	else
				 	{
				 		sql =  "INSERT INTO Vaccine (vaccineid,appointmenttypeid,appointmentsubtypeid,vaccineshortname,dosenumber,totaldoses,vaccinereceivedid,status) VALUES ('"+
							vaccine.vaccineid+"','"+
							vaccine.appointmenttypeid+"','"+
							vaccine.appointmentsubtypeid+"','"+
							vaccine.vaccineshortname+"','"+
							vaccine.dosenumber+"','"+
							vaccine.totaldoses+"','"+							
							vaccine.vaccinereceivedid+"','"+
							vaccine.status+"')";
				 	}
				 
				 db.execSQL(sql);
				 db.setTransactionSuccessful();
			 }
			 catch(Exception e)
			 {
					 e.printStackTrace();
					 Log.d("exception database", "ERROR");
			 }
			 finally{
				 	db.endTransaction();
				 	 db.execSQL("PRAGMA synchronous=NORMAL");
			 }
			}
		
		/************ ToDoList related ************/
		public ToDoListItem GetToDoListItem(int type, int week, int item)
		{
		 	ToDoListItem toDoListItem = new ToDoListItem();	
			String sqlToDoList = "select type,week,item,status from ToDoList where type='"+
					type+"' and week='"+
					week+"' and item='"+
					item+"' ;";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(sqlToDoList, null);
	        if (cursor.moveToFirst()) {
	            do {
	            	try
	        		{
	            		toDoListItem.type = Integer.parseInt(cursor.getString(0));
	            		toDoListItem.week = Integer.parseInt(cursor.getString(1));
	            		toDoListItem.item = Integer.parseInt(cursor.getString(2));
	            		toDoListItem.status = Integer.parseInt(cursor.getString(3));
	        		}
	        		catch(Exception e)
	        		{
	        			e.printStackTrace();
	        			Log.d("setting database", "ERROR");
	        		}
	            } while (cursor.moveToNext());
	        }
			cursor.close();
	        return toDoListItem;
		}
		/*** Update ToDoListItem ****/
		 public void UpdateToDoListItemStatus(ToDoListItem toDoListItem)
			{
			 SQLiteDatabase db = this.getWritableDatabase();
			 db.execSQL("PRAGMA synchronous=OFF");
			 db.beginTransaction(); 
			 try{
				 		String sql =  "Update ToDoList SET status='"+toDoListItem.status+
				 								"' where type='"+toDoListItem.type+
				 								"' and week='"+toDoListItem.week+
				 								"' and item='"+toDoListItem.item+
				 								"'";
				 		db.execSQL(sql);
				 		db.setTransactionSuccessful();
			 }
			 catch(Exception e)
			 {
				 e.printStackTrace();
				 Log.d("exception database", "ERROR");
			 }
			 finally{
				 	db.endTransaction();
				 	 db.execSQL("PRAGMA synchronous=NORMAL");
			 }
			}
		 
		 
		 /**
		  * Reads the status for one type and week; with no row, the default item is returned. Rows
		  * come from pollstatus.json or, in a migration run, from the stored poll JSON.
		  */
		 public PollStatus.PollStatusListItem PollStatusListItem(int type, int week)
			{
			 	PollStatus.PollStatusListItem pollStatusListItem = new PollStatus.PollStatusListItem();	
				String sqlPollStatus = "select type,week,status from PollStatus where type='"+
						type+"' and week='"+
						week+"'";
				SQLiteDatabase db = this.getWritableDatabase();
				Cursor cursor = db.rawQuery(sqlPollStatus, null);
		        if (cursor.moveToFirst()) {
		            do {
		            	try
		        		{
		            		pollStatusListItem.type = Integer.parseInt(cursor.getString(0));
		            		pollStatusListItem.week = Integer.parseInt(cursor.getString(1));
		            		pollStatusListItem.status = Integer.parseInt(cursor.getString(2));
		        		}
		        		catch(Exception e)
		        		{
		        			e.printStackTrace();
		        			Log.d("setting database", "ERROR");
		        		}
		            } while (cursor.moveToNext());
		        }
				cursor.close();
		        return pollStatusListItem;
			}
		 
		 public void UpdatePollStatusListItemStatus(PollStatus.PollStatusListItem pollStatusListItem)
			{
			 SQLiteDatabase db = this.getWritableDatabase();
			 db.execSQL("PRAGMA synchronous=OFF");
			 db.beginTransaction(); 
			 try{
				 		// Changes status only; type and week identify the row.
				 		String sql =  "Update PollStatus SET status='"+pollStatusListItem.status+
				 								"' where type='"+pollStatusListItem.type+
				 								"' and week='"+pollStatusListItem.week+
				 								"'";
				 		db.execSQL(sql);
				 		db.setTransactionSuccessful();
			 }
			 catch(Exception e)
			 {
				 e.printStackTrace();
				 Log.d("exception database", "ERROR");
			 }
			 finally{
				 	db.endTransaction();
				 	 db.execSQL("PRAGMA synchronous=NORMAL");
			 }
			}
		
		/************* Utility Functions ***********************/
		
	/**** Checks is table exists or not in given DB ****/
	public boolean isTableExists(SQLiteDatabase db,String tableName,boolean openDb) {
	    // Queries the SQLite schema catalogue by name, and a row count above zero means the table
	    // is present. GenerateDB and DeleteTable both check this before acting.
	    Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '"+tableName+"'", null);
	    if(cursor!=null) {
	        if(cursor.getCount()>0) {
	            cursor.close();
	            return true;
	        }
	        cursor.close();
	    }               
	    return false;
	}
	
	/**** Loads JSON contents from assets and returns the json string ****/
	public String loadJSONFromAsset(String fileName) {
	    String json = null;
	    try {

	        // Sizes the buffer from available(), fills it with a single read and decodes it as
	        // UTF-8. On IOException it returns null; the callers in this class hand that to their
	        // parsers inside try blocks, where any resulting failure is caught.
	        InputStream is = mContext.getAssets().open(fileName);

	        int size = is.available();

	        byte[] buffer = new byte[size];

	        is.read(buffer);

	        is.close();

	        json = new String(buffer, "UTF-8");


	    } catch (IOException ex) {
	        ex.printStackTrace();
	        return null;
	    }
	    return json;

	}
	
	/**
	 * Adds i days with Calendar, rolling over month and year ends, and i may be negative. For day
	 * 365 of a non-leap year, i = 1 gives day 1 of the next year.
	 */
	public static Date addDay(Date date, int i) {
		   Calendar cal = Calendar.getInstance();
		   cal.setTime(date);
		   cal.add(Calendar.DAY_OF_YEAR, i);
		   return cal.getTime();
		}
}
