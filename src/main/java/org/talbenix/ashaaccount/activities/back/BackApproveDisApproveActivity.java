/*
 * An Android screen that loads one worker's activity entries for a chosen month and year from a
 * SOAP web service, lets the reviewer mark each entry, and sends the decisions back. Choosing a
 * month goes through onProgress to loadAnmData, and LoadAnmTask then fills approvalEntries and
 * binds them to an ApprovalAdapter. The submit button copies marked entries into pendingApprovals,
 * and AllSubmitTask sends each one through submitApproval. All three tasks share the single
 * response field: the background step writes it and onPostExecute reads it. submitState records
 * which kind of submit succeeded, so onRetry can either reload the list or close the screen.
 */
package org.talbenix.ashaaccount.activities.back;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import app.account.dialog.AccountDialogs;
import app.account.dialog.PreferenceStore;
import app.callbacks.ProgressListener;
import app.callbacks.RetryListener;
import app.data.model.NamedValue;
import app.model.ActivityRecord;
import app.model.ApprovalItem;
import app.ui.list.ApprovalAdapter;
import app.ui.listener2.ApproveAllListener;
import app.ui.listener2.BackDateSetListener;
import app.ui.listener2.RefreshRunnable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.talbenix.ashaaccount.R;

public class BackApproveDisApproveActivity extends AppCompatActivity implements
		View.OnClickListener, RetryListener, ProgressListener {

	/**
	 * The worker's name, subcenter and id come from the launching intent, and userId comes from
	 * preferences; ashaId, userId and roleId are sent with every service call.
	 */
	public String ashaName, ashaSubcenter, ashaId, userId;

	/**
	 * Both are strings, but the service calls parse them with Integer.valueOf, so each must hold a
	 * decimal number before a load runs.
	 */
	public String monthNumber, yearNumber;
	public TextView monthText, yearText, ashaNameText, subcenterText,
			messageText;
	public int pickedYear, pickedMonth, pickedDay;
	public Button submitButton;

	/**
	 * One item per row returned by the last successful load; the adapter shows this same list, and
	 * the submit button reads each item's status from it.
	 */
	public ArrayList<ApprovalItem> approvalEntries = new ArrayList<>();
	public ApprovalAdapter adapter;
	public String roleId;

	public LinearLayoutManager layoutManager;
	public RecyclerView recyclerView;

	/**
	 * The last SOAP reply, or null when the call failed; it is written on the background thread
	 * and read in onPostExecute.
	 */
	public SoapPrimitive response;

	/**
	 * These are the inputs to SingleSubmitTask and must be set before it is executed.
	 */
	public String entryId, approvalStatus, approvalRemarks;


	public AccountDialogs dialogHelper;

	public SwitchCompat allApproveSwitch;
	public LinearLayout allLayout;

	/**
	 * Decisions waiting to be sent, keyed by entry id, so two items with the same id leave only
	 * the later one.
	 */
	public HashMap<String, ActivityRecord> pendingApprovals = new HashMap<>();

	/**
	 * The list index is the position that onProgress receives, so the entries must stay in
	 * calendar order.
	 */
	public ArrayList<NamedValue> monthItems = new ArrayList<>();

	/**
	 * Either "single_submit" or "complete_submit" after a successful send, and null otherwise;
	 * onRetry uses it to choose what to do next.
	 */
	public String submitState;

	public Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back_approve_dis_approve);

		intent = getIntent();
		ashaName = intent.getStringExtra("asha_name");
		ashaSubcenter = intent.getStringExtra("asha_subcenter");
		ashaId = intent.getStringExtra("asha_selected_id");
		// Role and user ids are read from stored preferences, not from the intent.
		roleId = PreferenceStore.getInstance().getString(this, "ROLE_ID");
		userId = PreferenceStore.getInstance().getString(this, "USER_ID");


		ashaNameText = findViewById(R.id.asha_name_text);
		ashaNameText.setText(getResources().getString(R.string.asha_name_title) + ": " + ashaName);

		subcenterText = findViewById(R.id.asha_subcenter);
		AppUtils.setText(new StringBuilder().append(getResources().getString(R.string.asha_disctrict_title)).append(": "),
				ashaSubcenter, subcenterText);


		pendingApprovals.clear();
		monthItems.clear();

		// Twelve entries are added in order, with labels "1" to "12", so index 0 is the first
		// month.
		AppUtils.addMonth("जनवरी", "1", monthItems);
		AppUtils.addMonth("\u092b\u093c\u0930\u0935\u0930\u0940", "2", monthItems);
		AppUtils.addMonth("मार्च", "3", monthItems);
		AppUtils.addMonth("अप्रैल", "4", monthItems);
		AppUtils.addMonth("मई", "5", monthItems);
		AppUtils.addMonth("जून", "6", monthItems);
		AppUtils.addMonth("जुलाई", "7", monthItems);
		AppUtils.addMonth("अगस्त", "8", monthItems);
		AppUtils.addMonth("सितंबर", "9", monthItems);
		AppUtils.addMonth("अक्टूबर", "10", monthItems);
		AppUtils.addMonth("नवंबर", "11", monthItems);
		monthItems.add(new NamedValue("दिसंबर", "12"));

		Calendar calendar = Calendar.getInstance();

		// The picker fields start at today's date; the year click resets them again before opening
		// the dialog.
		pickedYear = calendar.get(Calendar.YEAR);
		pickedMonth = calendar.get(Calendar.MONTH);
		pickedDay = calendar.get(Calendar.DAY_OF_MONTH);

		yearText = (TextView) findViewById(R.id.entry_yr_action);
		yearText.setOnClickListener(this);

		String Type = PreferenceStore.getInstance().getString(this, "USER_Type");

		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.custom_toolbar);



		allLayout = (LinearLayout) findViewById(R.id.all_layout);
		allApproveSwitch = (SwitchCompat) findViewById(R.id.all_approve);

		TextView title = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title);
		// The toolbar title uses the back_activity text when the stored user type equals "BAC" in
		// any case, and the mo_activity text otherwise.
		title.setText(Type.equalsIgnoreCase("BAC") ? getResources().getString(R.string.back_activity) : getResources().getString(R.string.mo_activity));

		submitButton = findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);

		monthText = (TextView) findViewById(R.id.entry_date_action);
		monthText.setOnClickListener(this);
		messageText = findViewById(R.id.show_message);

		recyclerView = (RecyclerView) findViewById(R.id._recylerview);
		// Nothing is loaded here; the first load waits until the user picks a month.
		layoutManager = AppUtils.createLayoutManager(recyclerView, false, LinearLayoutManager.VERTICAL, false);

		RecyclerView.LayoutParams vpLayoutParams = new RecyclerView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		vpLayoutParams.setMargins(0, 0, 0, 2);

		layoutManager.e();
		recyclerView.setLayoutManager(layoutManager); // set LayoutManager to
		// RecyclerView

		allApproveSwitch.setOnCheckedChangeListener(new ApproveAllListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// The month dialog gets this activity as its listener; onProgress then receives the
			// chosen text and its position.
			case R.id.entry_date_action:

				dialogHelper = new AccountDialogs();
				String monthTitle = getResources().getString(R.string.select_month);
				getResources().getStringArray(R.array.name_months);
				dialogHelper.showMonthDialog(this, monthTitle);
			break;

			// A date picker opens at today's date; BackDateSetListener receives whatever date the
			// user picks.
			case R.id.entry_yr_action:

				Calendar calendar = Calendar.getInstance();
				pickedYear = calendar.get(Calendar.YEAR);
				pickedMonth = calendar.get(Calendar.MONTH);
				pickedDay = calendar.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog datePickerDialog = new DatePickerDialog(BackApproveDisApproveActivity.this, new BackDateSetListener(this), pickedYear, pickedMonth,
						pickedDay);
				// Capping the picker at the current time stops the user from choosing a future
				// date.
				datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
				datePickerDialog.show();

				break;

			// Only rows whose status is one of the two full-decision strings are collected; rows
			// still at the empty status set during loading are skipped.
			case R.id.submit_button:
				Log.d("entries_data", pendingApprovals.size()+"  "+approvalEntries.size());

				if (approvalEntries.size() > 0) {
					pendingApprovals.clear();
					for (int j = 0; j < approvalEntries.size(); j++) {

						ApprovalItem approvalItem = approvalEntries.get(j);

						// A full approval is stored with type "1" and empty remarks, and a full
						// disapproval with type "0" and the row's remarks; the flag goes into
						// value.
						if(approvalItem.status.equalsIgnoreCase("पूर्ण स्वीकृत")) {

							ActivityRecord activityRecord = new ActivityRecord();
							activityRecord.name = approvalItem.id;
							activityRecord.type = "1";
							activityRecord.code = "";
							activityRecord.value = approvalItem.flag;
							pendingApprovals.put(activityRecord.name, activityRecord);

						} else if(approvalItem.status.equalsIgnoreCase("पूर्ण अस्वीकृत")) {

							ActivityRecord activityRecord = new ActivityRecord();
							activityRecord.name = approvalItem.id;
							activityRecord.type = "0";
							activityRecord.code = approvalItem.remarks;
							activityRecord.value = approvalItem.flag;
							pendingApprovals.put(activityRecord.name, activityRecord);

						}
					}
				}

				// With nothing marked, the user gets the missing-fields alert and no request is
				// sent.
				if (pendingApprovals.size()==0) {
					AccountDialogs.showOkDialog(BackApproveDisApproveActivity.this,
							getResources().getString(R.string.alert_text), getResources()
									.getString(R.string.fileds_missing_alert));
				} else {

					// The network is checked before the task starts, so AllSubmitTask always has
					// pending entries.
					if (AccountDialogs.isNetworkAvailable(this)) {

						new AllSubmitTask().execute();
					} else {
						AccountDialogs.showOkDialog(BackApproveDisApproveActivity.this,
								getResources().getString(R.string.alert_text), getResources()
										.getString(R.string.no_internet));
					}

				}
				break;

			default:
				break;
		}

	}

	/**
	 * Each load runs only when the network is available; otherwise the no-internet alert is shown
	 * and the current list stays as it is.
	 */
	public void loadAnmData() {

		if (AccountDialogs.isNetworkAvailable(this)) {

			new LoadAnmTask().execute();
		} else {

			AccountDialogs.showOkDialog(this,
					getResources().getString(R.string.alert_text), getResources()
							.getString(R.string.no_internet));

		}

	}

	/**
	 * The position indexes monthItems; for example, position 2 picks the entry added third, with
	 * label "3".
	 */
	@Override
	public void onProgress(String text, int position) {

		monthText.setText(text);
		// The month label is stored before loading starts because LoadAnmTask reads monthNumber.
		monthNumber = monthItems.get(position).label;

		loadAnmData();
	}

	/**
	 * Sends every pending decision one after another on a single background thread, then reports
	 * the last reply.
	 */
	public class AllSubmitTask extends AsyncTask<Void, Void, Void> {


		@Override
		public void onPreExecute() {

			AccountDialogs.showProgress(BackApproveDisApproveActivity.this);
		}

		@Override
		public Void doInBackground(Void... params) {

			// HashMap iteration order is not defined, so entries are not sent in list order.
			for (Map.Entry<String, ActivityRecord>
					item : pendingApprovals.entrySet()) {

				String key = item.getKey()+"";

				ActivityRecord activityRecord = item.getValue();
				// Each value must be a decimal integer string because it is parsed here; its
				// number becomes the flag parameter.
				submitApproval(activityRecord.name, activityRecord.type, activityRecord.code,Integer.parseInt(activityRecord.value));
				// The first reply that is not a success is the one reported; the rest are not sent
				if (!AppUtils.isSuccess(response)) break;
			}

			return null;
		}

		@Override
		public void onPostExecute(Void result) {

			AccountDialogs.dismissProgress();
			// After the loop, response holds the reply to the last call made, which is either the
			// first failed one or the final success.
			String result1 = response != null ? response.toString() : null;
			Log.d("response_api", String.valueOf(result1));

			if (result1 != null) {
				try {
					JSONObject jObj = new JSONObject(result1);
					String status=jObj.getString("response");

					// The service answers with JSON whose "response" key is compared with
					// "Success" ignoring case; any other text is shown to the user as it stands.
					if (status.equalsIgnoreCase("Success")) {

						submitState = "complete_submit";
						AccountDialogs accountDialogs = new AccountDialogs();
						accountDialogs.showOkCallbackDialog(BackApproveDisApproveActivity.this,
								getResources().getString(R.string.alert_text), getResources()
										.getString(R.string.submit_data_sucessfully));

					}  else {
						// The progress dialog was already dismissed above, so an error here leaves
						// the screen usable.
						AccountDialogs.showOkDialog(BackApproveDisApproveActivity.this,
								"", status);
					}


				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {

				AccountDialogs.showOkDialog(BackApproveDisApproveActivity.this,
						"", getResources()
								.getString(R.string.server_error));
			}


		}
	}

	/**
	 * Sends one decision built from entryId, approvalStatus and approvalRemarks, and handles the
	 * reply the same way AllSubmitTask does.
	 */
	public class SingleSubmitTask extends AsyncTask<Void, Void, Void> {


		@Override
		public void onPreExecute() {

			AccountDialogs.showProgress(BackApproveDisApproveActivity.this);
		}

		@Override
		public Void doInBackground(Void... params) {

			// The flag is fixed at 1 for a single submit.
			submitApproval(entryId, approvalStatus, approvalRemarks,1);
			return null;
		}

		@Override
		public void onPostExecute(Void result) {

			AccountDialogs.dismissProgress();
			String result1 = response != null ? response.toString() : null;
			Log.d("response_api", String.valueOf(result1));

			if (result1 != null) {
				try {
					JSONObject jObj = new JSONObject(result1);
					String status=jObj.getString("response");

					if (status.equalsIgnoreCase("Success")) {

						submitState = "single_submit";
						AccountDialogs accountDialogs = new AccountDialogs();
						accountDialogs.showOkCallbackDialog(BackApproveDisApproveActivity.this,
								getResources().getString(R.string.alert_text), getResources()
										.getString(R.string.submit_data_sucessfully));

					}  else {
						AccountDialogs.showOkDialog(BackApproveDisApproveActivity.this,
								"", status);
					}


				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {

				AccountDialogs.showOkDialog(BackApproveDisApproveActivity.this,
						"", getResources()
								.getString(R.string.server_error));
			}


		}
	}

	/**
	 * Fetches the entries for ashaId, monthNumber, yearNumber and roleId, then rebuilds the list
	 * or shows the message view.
	 */
	public class LoadAnmTask extends AsyncTask<Void, Void, Void> {


		@Override
		public void onPreExecute() {

			AccountDialogs.showProgress(BackApproveDisApproveActivity.this);
		}

		@Override
		public Void doInBackground(Void... params) {
			// Clearing the reply first stops a failed call from showing an earlier reply.
			response = null;

			AppUtils.appendAndLog(new StringBuilder().append(ashaId).append("  ").append(monthNumber).append("  ")
					.append(yearNumber).append("  "), roleId, "anm_data");
			try {

				String SOAP_ACTION = "http://tempuri.org/Ashasoft_ServiceDel_ANMSel";
				String METHOD_NAME = "Ashasoft_ServiceDel_ANMSel";
				String NAMESPACE = "http://tempuri.org/";
				String URL = "https://service.example/WebService/AshaSoftAppWebService.asmx";

				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


				//Use this to add parameters

				request.addProperty("ashaid", ashaId);
				// A null or non-numeric month, year or role throws here; the catch below logs it
				// and response stays null, which leads to the server-error dialog.
				request.addProperty("month", Integer.valueOf(monthNumber));
				request.addProperty("year", Integer.valueOf(yearNumber));
				request.addProperty("role", Integer.valueOf(roleId));



				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);

				// The dotNet flag makes ksoap2 format the request the way an ASP.NET .asmx service
				// expects.
				envelope.dotNet = true;

				envelope.bodyOut = request;

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.debug = false;
				androidHttpTransport.call(SOAP_ACTION, envelope);

				// The reply is read as a single primitive whose text is the JSON parsed in
				// onPostExecute.
				response = (SoapPrimitive) envelope.getResponse();

			} catch (Exception e) {

				AppUtils.logError(e, AppUtils.errorPrefix("Error: "), "TAG");

			}


			return null;
		}

		@Override
		public void onPostExecute(Void result) {


			String result1 = response != null ? response.toString() : null;
			// On a null reply the progress dialog is dismissed at once; in the success branch with
			// rows it is left showing, and every other branch dismisses it.
			if (result1 == null) AccountDialogs.dismissProgress();
			Log.d("response_api", String.valueOf(result1));

			if (result1 != null) {
				try {
					JSONObject jObj = new JSONObject(result1);
					String status=jObj.getString("response");



					if (status.equalsIgnoreCase("Success")) {
						// getJSONArray throws when "data" is missing, so that case ends in the
						// catch block.
						JSONArray array = jObj.getJSONArray("data");

						if (array!=null) {
							if (array.length() > 0) {
								recyclerView.setVisibility(View.VISIBLE);
								allLayout.setVisibility(View.VISIBLE);
								messageText.setVisibility(View.GONE);
								submitButton.setVisibility(View.VISIBLE);
								// The old rows are cleared before parsing, so a row that fails
								// partway leaves only the rows parsed before it.
								approvalEntries.clear();

								for (int i = 0; i < array.length(); i++) {
									org.json.JSONObject actObj = array.getJSONObject(i);


									String activityId = actObj.getString("id");
									String programName = actObj.getString("ProgrammeName");
									String activityName = actObj.getString("ActivityName");
									String activityValue = actObj.getString("PerMonth_daily_quat");
									String activityDone = actObj.getString("Activityvalue");
									// These three keys must be present in every row; a row without
									// one throws and aborts the rest of the parse.
									actObj.getString("CenterBudgetIncentive");
									actObj.getString("StateBudgetIncentive");
									actObj.getString("NHMBudgetIncentive");
									String amount = actObj.getString("Amount");
									String flagDays = actObj.getString("FlagDays");
									String acItemId = actObj.getString("ActivityId");
									String resubmitted = actObj.getString("resubmitted");

									ApprovalItem approvalItem = new ApprovalItem();
									approvalItem.id=activityId;
									approvalItem.programName=programName;
									approvalItem.activityName=activityName;
									approvalItem.perMonthQuantity=activityValue;
									approvalItem.activityValue=activityDone;
									// Every new row starts with empty status and remarks, so it is
									// neither approved nor disapproved until the adapter changes
									// it.
									approvalItem.remarks="";
									approvalItem.status="";
									approvalItem.amount=amount;
									approvalItem.flagDays=flagDays;
									approvalItem.activityId=acItemId;
									approvalItem.resubmitted=resubmitted;
									approvalEntries.add(approvalItem);

								}


								adapter = new ApprovalAdapter(BackApproveDisApproveActivity.this, approvalEntries, ashaId, monthNumber, yearNumber);
								recyclerView.setAdapter(adapter);

								// A new adapter is built on every load, with the current month and
								// year, and a refresh is posted to run one second later.
								new Handler().postDelayed(new RefreshRunnable(this), 1000);

							} else {
								AccountDialogs.dismissProgress();
								recyclerView.setVisibility(View.GONE);
								allLayout.setVisibility(View.GONE);
								messageText.setVisibility(View.VISIBLE);
								submitButton.setVisibility(View.GONE);
							}
						} else {
							AccountDialogs.dismissProgress();
							recyclerView.setVisibility(View.GONE);
							allLayout.setVisibility(View.GONE);
							messageText.setVisibility(View.VISIBLE);
							submitButton.setVisibility(View.GONE);
						}

					} else if (status.equalsIgnoreCase("No Record")) {
						// A "No Record" reply hides the list and shows a callback dialog; any
						// other status text is shown as it stands.
						AccountDialogs.dismissProgress();
						recyclerView.setVisibility(View.GONE);
						allLayout.setVisibility(View.GONE);
						messageText.setVisibility(View.VISIBLE);
						submitButton.setVisibility(View.GONE);

						AccountDialogs accountDialogs = new AccountDialogs();
						accountDialogs.showOkCallbackDialog(BackApproveDisApproveActivity.this,
								getResources().getString(R.string.alert_text), getResources()
										.getString(R.string.no_recod));

					} else {
						AccountDialogs.dismissProgress();
						recyclerView.setVisibility(View.GONE);
						allLayout.setVisibility(View.GONE);
						messageText.setVisibility(View.VISIBLE);
						submitButton.setVisibility(View.GONE);
						AccountDialogs.showOkDialog(BackApproveDisApproveActivity.this,
								"", status);
					}


				} catch (JSONException e) {
					// Malformed JSON hides only the all-approve row and shows the message view;
					// the list and submit button keep their earlier visibility.
					AccountDialogs.dismissProgress();
					allLayout.setVisibility(View.GONE);
					messageText.setVisibility(View.VISIBLE);
					e.printStackTrace();
				}

			} else {
				recyclerView.setVisibility(View.GONE);
				allLayout.setVisibility(View.GONE);
				messageText.setVisibility(View.VISIBLE);
				submitButton.setVisibility(View.GONE);
				AccountDialogs.showOkDialog(BackApproveDisApproveActivity.this, "", getResources().getString(R.string.server_error));
			}


		}
	}

	/**
	 * Makes a blocking SOAP call on the calling thread, so callers run it from doInBackground; the
	 * result is stored in response and not returned.
	 */
	public void submitApproval(String appId, String status, String remarks, int especial) {
		// The reply is cleared first, so after any exception response is null and the caller
		// reports a server error.
		response = null;
		try {
			String NAMESPACE = "http://tempuri.org/";
			String URL = "https://service.example/WebService/AshaSoftAppWebService.asmx";
			String METHOD_NAME = "Approval_forPayment_ServiceDel";
			String SOAP_ACTION = "http://tempuri.org/Approval_forPayment_ServiceDel";
			SoapObject request;

			request = new SoapObject(NAMESPACE, METHOD_NAME);


			//Use this to add parameters

			request.addProperty("id", Long.valueOf(appId));
			// The decision type ("1" or "0" from the submit button) goes in Approved; the id and
			// role must be numeric because Long.valueOf throws otherwise.
			request.addProperty("Approved", status);
			request.addProperty("remarks", remarks);
			request.addProperty("roleid", Long.valueOf(roleId));
			request.addProperty("userid", String.valueOf(userId));
			// The especial argument is sent as the flag parameter.
			request.addProperty("flag", especial);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);

			envelope.dotNet = true;

			envelope.bodyOut = request;

			HttpTransportSE androidHttpTransport = new  HttpTransportSE(URL);
			androidHttpTransport.debug = false;
			androidHttpTransport.call(SOAP_ACTION, envelope);

			// A reply that is not a SoapPrimitive makes this cast throw, which the catch handles
			// like any other failure.
			response = (SoapPrimitive) envelope.getResponse();

			Log.i("Data first", "Result Celsius: " + response);

		} catch (Exception e) {

			AppUtils.logError(e, AppUtils.errorPrefix("Error: "), "TAG");

		}

	}

	/**
	 * Reloads each time the screen comes back into view, but only after a month has been chosen.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// monthNumber is set only in onProgress, so a null value means the user has not picked a
		// month yet.
		if (monthNumber != null) {

			loadAnmData();
		}
	}

	/**
	 * What happens next depends on which submit last succeeded; with no recorded state, nothing
	 * happens.
	 */
	@Override
	public void onRetry() {

		if (submitState !=null) {

			// After a single submit the state is cleared and the list is reloaded, so the sent row
			// shows its new state.
			if (submitState.equalsIgnoreCase("single_submit")) {
				submitState = null;

				if (monthNumber != null) {

					loadAnmData();
				}

			} else if (submitState.equalsIgnoreCase("complete_submit")) {

				// After a full submit the pending decisions are dropped and the screen closes.
				pendingApprovals.clear();
				finish();

			}

		}

	}
}
