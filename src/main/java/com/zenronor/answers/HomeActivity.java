/*
 * Runs the meal-planner home screen: a month calendar grid, the list of recipes planned for the
 * selected day, a two-step picker from courses or cuisines to recipes, and sharing a day's plan.
 * The selected day lives in MyAppplication.selectedGridDate; grid taps and the month arrows set it
 * and call webRequestDateServer, which refills the day list and the calendar's marked dates.
 * Adding runs showAddRecipeDialog, then a recipe tap, then showMealSlotDialog and addRemove with
 * true; removal arrives through mGridHandler and calls addRemove with false, and both reload the
 * day afterwards. Each request builds its own OkHttp client whose interceptor attaches the stored
 * cookies. Courses and cuisines are fetched into the shared static AllMenuplannerlist, cuisines
 * only after the courses reply.
 */
package com.zenronor.answers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenronor.answers.adapter.CalendarAdapter;
import com.zenronor.answers.adapter.MenuListAdapter;
import com.zenronor.answers.adapter.MenuplanerListAdapter;
import com.zenronor.answers.adapter.RecipemenuplanerListAdapter;
import com.zenronor.answers.application.MyAppplication;
import com.zenronor.answers.holder.AllMenuplannerlist;
import com.zenronor.answers.model.Menuplannerlist;
import com.zenronor.answers.model.Mymenucalender;
import com.zenronor.answers.model.RecipesListMenuplanner;
import com.zenronor.answers.utils.AlertMessage;
import com.zenronor.answers.utils.ApiHandler;
import com.zenronor.answers.utils.BusyDialog;
import com.zenronor.answers.utils.Helper;
import com.zenronor.answers.utils.NetInfo;
import com.zenronor.answers.utils.PersistentUser;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Extends BaseActivity, from which it uses the frame layout, the email and add header icons, and
 * the busy dialog field, none of which are declared here.
 */
public class HomeActivity extends BaseActivity {
	/**
	 * Used only to produce the month names for the previous and next labels; initUI moves them to
	 * day 1 and refreshCalendar then changes only their month, so their year can drift from
	 * cal_month's without changing what is shown.
	 */
	GregorianCalendar previousMonth = (GregorianCalendar) GregorianCalendar
			.getInstance();
	GregorianCalendar nextMonth = (GregorianCalendar) GregorianCalendar
			.getInstance();
	/**
	 * cal_adapter and cal_month are replaced together in onActivityResult; the grid click handler
	 * and the month arrows always act on whatever the fields hold at that moment.
	 */
	private CalendarAdapter cal_adapter;
	private GregorianCalendar cal_month;
	private GridView gridview;
	private Context mContext;
	private ListView lv_main, listview_chaild;
	//calender view
	private TextView tv_month, tv_previous_month, tv_next_month,
			week_day_month;
	private LinearLayout ll_prives_month, ll_next_month;
	private MenuListAdapter menuListAdapter;
	private Dialog dialog;
	private MenuplanerListAdapter mMenuplanerListAdapter;
	private RecipemenuplanerListAdapter mRecipemenuplanerListAdapter;
	/**
	 * The backing list given to MenuListAdapter in initUI; the day's entries are then managed
	 * through that adapter.
	 */
	private Vector<Mymenucalender> allMymenucalender = new Vector<Mymenucalender>();
	/**
	 * Dates with plans from the last successful day load; webRequestDateServer clears and refills
	 * this one instance and hands it to the calendar adapter.
	 */
	private ArrayList<String> eventDates = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated into the base frame before initUI looks up views, since
		// findViewById cannot find views that have not been inflated yet.
		getLayoutInflater().inflate(R.layout.activity_home_new, frameLayout);
		mContext = this;
		checkUncheck(0);
		initHeaderIcons();
		initUI();
	}

	private void initHeaderIcons() {
		// The email icon shares the selected day's plan; the add icon opens the recipe picker.
		email_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webRequestForShare();
			}
		});
		add_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddRecipeDialog();
			}
		});
	}

	/**
	 * Wires the month header, the calendar grid and the day list, and ends by loading the plans
	 * for the adapter's current date so the list is filled on first display.
	 */
	private void initUI() {
		week_day_month = findViewById(R.id.week_day_month);
		ll_prives_month = findViewById(R.id.ll_prives_month);
		ll_prives_month.setOnClickListener(listener);
		ll_next_month = findViewById(R.id.ll_next_month);
		ll_next_month.setOnClickListener(listener);
		tv_previous_month = findViewById(R.id.tv_previous_month);
		tv_next_month = findViewById(R.id.tv_next_month);
		cal_month = (GregorianCalendar) GregorianCalendar.getInstance();
		cal_adapter = new CalendarAdapter(this, cal_month);
		tv_month = findViewById(R.id.tv_month);
		cal_month.set(Calendar.MONTH, cal_month.get(Calendar.MONTH));
		tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy",
				cal_month));
		// Only the month name of previousMonth and nextMonth is displayed. They go to day 1 first, so
		// that setting MONTH cannot roll over into the month after on the 29th to the 31st. An
		// out-of-range MONTH rolls into the adjacent year through lenient handling. For example -1
		// becomes December of the year before.
		previousMonth.set(Calendar.DAY_OF_MONTH, 1);
		nextMonth.set(Calendar.DAY_OF_MONTH, 1);
		previousMonth
				.set(Calendar.MONTH, cal_month.get(Calendar.MONTH) - 1);
		nextMonth
				.set(Calendar.MONTH, cal_month.get(Calendar.MONTH) + 1);
		tv_previous_month.setText(android.text.format.DateFormat.format("MMMM",
				previousMonth));
		if (cal_month.get(Calendar.MONTH) == Calendar.MARCH) {
			tv_previous_month.setText("February");
		}
		tv_next_month.setText(android.text.format.DateFormat.format("MMMM",
				nextMonth));
		// The top line starts with today's weekday and date; later taps and month moves overwrite
		// it with the selected day.
		final Calendar c = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"EEEE, MMMM dd");
		week_day_month.setText(dateFormat.format(c.getTime()));
		gridview = findViewById(R.id.gv_calendar);
		gridview.setAdapter(cal_adapter);
		lv_main = findViewById(R.id.lv_main);
		// mGridHandler is passed in so the list adapter can send a message with what equal to 0 to
		// ask for a removal.
		menuListAdapter = new MenuListAdapter(mContext, mGridHandler, allMymenucalender);
		lv_main.setAdapter(menuListAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
									final int position, long id) {
				// day_string is static on CalendarAdapter and indexed by grid position; each entry
				// is split on '-' and its third part read as the day, so a yyyy-MM-dd form is
				// expected.
				final String selectedGridDate = CalendarAdapter.day_string
						.get(position);
				int dayOfMonth = Integer.parseInt(selectedGridDate.split(
						"-")[2].replaceFirst("^0*", ""));
				// A high day in the first eight cells, or a low day past cell 28, is treated as a
				// cell of the neighbouring month, and the calendar moves there before the date is
				// stored. Example: position 2 with day 30 gives 30 > 10 and 2 < 8, so
				// setPreviousMonth runs; position 33 with day 3 runs setNextMonth.
				if ((dayOfMonth > 10) && (position < 8)) {
					setPreviousMonth();
				} else if ((dayOfMonth < 7) && (position > 28)) {
					setNextMonth();
				}
				// Stored globally because the meal slot dialog, the share request and the reload
				// after addRemove all read the date from MyAppplication.
				MyAppplication.selectedGridDate = selectedGridDate;
				((CalendarAdapter) parent.getAdapter()).setSelected(view,
						position, selectedGridDate);
				cal_adapter.setCurrentDateString(selectedGridDate);
				webRequestDateServer(selectedGridDate);
				// The header line is reformatted from the same string; a parse failure is
				// swallowed and leaves the old header in place.
				try {
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd");
					final Date date = dateFormat
							.parse(selectedGridDate);
					dateFormat
							.applyPattern("EEEE, MMMM dd");
					String formattedDate = dateFormat.format(date);
					week_day_month.setText(formattedDate);
				} catch (Exception e) {
				}
			}
		});
		webRequestDateServer(cal_adapter.getCurrentDateString());
	}

	/**
	 * After cal_month moves, the selected date becomes cal_month formatted as yyyy-MM-dd, so the
	 * day of month kept from before the move is selected, or day 1 when the move crossed into
	 * another year.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ll_prives_month:
					setPreviousMonth();
					// The empty string prefix turns the CharSequence returned by DateFormat.format
					// into a String.
					String previousDate = ""
							+ android.text.format.DateFormat.format(
							"yyyy-MM-dd", (cal_month));
					cal_adapter.setCurrentDateString(previousDate);
					MyAppplication.selectedGridDate = previousDate;
					webRequestDateServer(previousDate);
					try {
						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"yyyy-MM-dd");
						final Date date = dateFormat.parse(previousDate);
						dateFormat.applyPattern("EEEE, MMMM dd");
						String formattedDate = dateFormat.format(date);
						week_day_month.setText(formattedDate);
					} catch (Exception e) {
					}
					break;
				case R.id.ll_next_month:
					setNextMonth();
					final String nextDate = "" + android.text.format.DateFormat.format("yyyy-MM-dd", (cal_month));
					MyAppplication.selectedGridDate = nextDate;
					cal_adapter.setCurrentDateString(nextDate);
					webRequestDateServer(nextDate);
					try {
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						final Date date = dateFormat.parse(nextDate);
						dateFormat.applyPattern("EEEE, MMMM dd");
						String formattedDate = dateFormat.format(date);
						week_day_month.setText(formattedDate);
					} catch (Exception e) {
					}
					break;
			}
		}
	};

	/**
	 * Builds a full-screen translucent dialog that cannot be cancelled with back; it holds two
	 * stacked lists, courses and cuisines on top and the recipes of the picked entry below, with
	 * only one visible at a time.
	 */
	public void showAddRecipeDialog() {
		dialog = new Dialog(mContext, android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.diloag_addrecipemenu);
		dialog.setCancelable(false);
		dialog.show();
		// Closing without picking a recipe leaves the earlier MyAppplication selections as they
		// were.
		ImageView close = dialog.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		final ListView listview_main = (ListView) dialog
				.findViewById(R.id.listview_main);
		listview_chaild = (ListView) dialog
				.findViewById(R.id.listview_chaild);
		// The adapter wraps the shared static list before any fetch. webRequestCuisines() later calls
		// notifyDataSetChanged on this field, so it must be assigned before webRequestCourses
		// runs.
		mMenuplanerListAdapter = new MenuplanerListAdapter(mContext,
				AllMenuplannerlist.allMenuplannerlists);
		listview_main.setAdapter(mMenuplanerListAdapter);
		mMenuplanerListAdapter.notifyDataSetChanged();
			final TextView selected_text = dialog.findViewById(R.id.selected_text);
		selected_text.setText("Select Course");
				RelativeLayout rl_selected_text = dialog.findViewById(R.id.rl_selected_text);
		// Tapping the header bar goes back from the recipe list to the course list without
		// clearing the recipe adapter.
		rl_selected_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					selected_text.setText("Select Course");
						listview_main.setVisibility(View.VISIBLE);
				listview_chaild.setVisibility(View.GONE);
			}
		});
		listview_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
									final int position, long id) {

							// Position indexes the shared static list the adapter shows, in which
							// courses come before cuisines because cuisines are appended after the
							// courses reply.
							final Menuplannerlist mMenuplannerlist = AllMenuplannerlist.getMenuplannerlist(position);
				selected_text.setText(mMenuplannerlist.getCourseName());
				listview_main.setVisibility(View.GONE);
				listview_chaild.setVisibility(View.VISIBLE);
							MyAppplication.mMenuplannerlist = mMenuplannerlist;
				// Recipes are cached on the entry itself; an empty list triggers a fetch, so an
				// entry whose fetch returned no items is fetched again on every tap.
				if (mMenuplannerlist.getAllRecipesListMenuplanners().size() == 0) {
					webRequestRecipes(mMenuplannerlist);
				} else {
					mRecipemenuplanerListAdapter = new RecipemenuplanerListAdapter(
							mContext, mMenuplannerlist
							.getAllRecipesListMenuplanners());
					listview_chaild.setAdapter(mRecipemenuplanerListAdapter);
					mRecipemenuplanerListAdapter.notifyDataSetChanged();
				}
			}
		});
			listview_chaild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
						// The picked recipe is kept in MyAppplication for showMealSlotDialog, which reads
						// it when a meal slot is chosen.
						MyAppplication.mRecipesListMenuplanner = mRecipemenuplanerListAdapter.getRecipesListMenuplanner(position);
				dialog.dismiss();
				showMealSlotDialog();
			}
		});
			// Courses and cuisines are fetched only while the shared list is empty, so later
			// openings reuse it; if the fetches left it empty, the next opening tries again.
			if (AllMenuplannerlist.getAllMenuplannerlists().size() == 0) {
			webRequestCourses();
		}
	}
	/**
	 * Maps the four slots to their one-based position, BREAKFAST to "1", LUNCH to "2", DINNER to
	 * "3" and SNACK to "4"; that value is sent as both the course tag and the planner ID to
	 * addRemove with addOrDelete true.
	 */
	public void showMealSlotDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Recipe For");
		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.select_dialog_singlechoice);
		arrayAdapter.add("BREAKFAST");
		arrayAdapter.add("LUNCH");
		arrayAdapter.add("DINNER");
		arrayAdapter.add("SNACK");
		builder.setNegativeButton("cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.setAdapter(arrayAdapter,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String strName = arrayAdapter.getItem(which);
									// Date and recipe come from MyAppplication, set by the grid
									// click and by the recipe list click in showAddRecipeDialog.
									String selectedGridDate = MyAppplication.selectedGridDate;
						RecipesListMenuplanner mRecipesListMenuplanner = MyAppplication.mRecipesListMenuplanner;
						Log.w("(strName + 1)", "are" + strName+1);
						addRemove(selectedGridDate, ""+(which + 1),
								mRecipesListMenuplanner.getRecTitle(), true,
								mRecipesListMenuplanner.getRecID(), ""+(which + 1));
					}
				});
		builder.show();
	}

	/**
	 * Handed to MenuListAdapter in initUI; only what equal to 0 is handled, and the entry to
	 * delete is read from MyAppplication.deleteMymenucalender rather than from the message.
	 */
	Handler mGridHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Mymenucalender mMymenucalender = MyAppplication.deleteMymenucalender;
				// The first ten characters of pDayStart match the length of a yyyy-MM-dd date; a
				// shorter value makes substring throw here.
				String selectedGridDate = mMymenucalender.getpDayStart().substring(0, 10).trim();
				// Unlike adding, removal passes the entry's own course tag and planner ID, with
				// addOrDelete false.
				addRemove(selectedGridDate, mMymenucalender.getCourseTag(),
						mMymenucalender.getRecTitle(), false, mMymenucalender.getRecID(), mMymenucalender.getPlannerID());
			}
		};
	};


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("requestCode", "" + requestCode);
		// Both request codes handled here reset the calendar to the current month with a fresh
		// adapter attached to the grid.
		if (resultCode == RESULT_OK) {
			if (requestCode == 3333) {
				cal_month = (GregorianCalendar) GregorianCalendar.getInstance();
				cal_adapter = new CalendarAdapter(this, cal_month);
				gridview.setAdapter(cal_adapter);
				cal_adapter.notifyDataSetChanged();
			} else if (requestCode == 5555) {
				cal_month = (GregorianCalendar) GregorianCalendar.getInstance();
				cal_adapter = new CalendarAdapter(this, cal_month);
				gridview.setAdapter(cal_adapter);
				cal_adapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * In the last month of the year the calendar jumps to day 1 of the first month of the next
	 * year; otherwise only MONTH is raised by one. Example: the twelfth month of year Y becomes
	 * the first day of the first month of Y+1.
	 */
	protected void setNextMonth() {
		if (cal_month.get(GregorianCalendar.MONTH) == cal_month
				.getActualMaximum(GregorianCalendar.MONTH)) {
			cal_month
					.set((cal_month.get(GregorianCalendar.YEAR) + 1), cal_month
							.getActualMinimum(GregorianCalendar.MONTH), 1);
		} else {
			cal_month.set(GregorianCalendar.MONTH,
					cal_month.get(GregorianCalendar.MONTH) + 1);
		}
		refreshCalendar();
	}

	/**
	 * Mirror of setNextMonth: in the first month of the year it jumps to day 1 of the last month
	 * of the year before, otherwise MONTH is lowered by one.
	 */
	protected void setPreviousMonth() {

		if (cal_month.get(GregorianCalendar.MONTH) == cal_month
				.getActualMinimum(GregorianCalendar.MONTH)) {
			cal_month
					.set((cal_month.get(GregorianCalendar.YEAR) - 1), cal_month
							.getActualMaximum(GregorianCalendar.MONTH), 1);
		} else {
			cal_month.set(GregorianCalendar.MONTH,
					cal_month.get(GregorianCalendar.MONTH) - 1);
		}
		refreshCalendar();
	}

	/**
	 * Rebuilds the grid days and refreshes the three month labels from cal_month, so callers must
	 * move cal_month first.
	 */
	public void refreshCalendar() {
		cal_adapter.refreshDays();
		cal_adapter.notifyDataSetChanged();
		previousMonth
				.set(Calendar.MONTH, cal_month.get(Calendar.MONTH) - 1);
		nextMonth
				.set(Calendar.MONTH, cal_month.get(Calendar.MONTH) + 1);
		tv_previous_month.setText(android.text.format.DateFormat.format("MMMM",
				previousMonth));
		tv_next_month.setText(android.text.format.DateFormat.format("MMMM",
				nextMonth));
		tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy",
				cal_month));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Zero for both animation resources switches off the transition animation when this screen
		// comes back.
		overridePendingTransition(0, 0);
	}

	/**
	 * Loads the plans for one day and the dates that have plans; offline it shows an alert and
	 * changes nothing.
	 */
	public void webRequestDateServer(String selectedGridDate) {
		Log.w("date", "are" + selectedGridDate);
		if (!NetInfo.isOnline(mContext)) {
			AlertMessage.showMessage(mContext, "Network Error", "Please check your network connection, and try again.");
			return;
		}
		// Every request method overwrites this field, and each callback dismisses whichever dialog
		// the field holds when it runs.
		mBusyDialog = new BusyDialog(mContext, false, "");
		mBusyDialog.show();
		OkHttpClient client = new OkHttpClient.Builder()
				.addInterceptor(new Interceptor() {
					@Override
					public okhttp3.Response intercept(Chain chain) throws IOException {
						okhttp3.Request.Builder builder = chain.request().newBuilder();
						SharedPreferences sharedPreferences = getSharedPreferences("DinneranswersAppPreferencesCoookie", Context.MODE_PRIVATE);
						Set<String> cookies = sharedPreferences.getStringSet("cookie", new HashSet<>());
						// Joins every stored cookie with "; ", so a=1 and b=2 give "a=1; b=2" in
						// the set's iteration order; an empty set sends an empty cookie header.
						String cookiesString = "";
						for (String cook : cookies) {
							if (TextUtils.isEmpty(cookiesString)) {
								cookiesString = cook;
							} else {
								cookiesString += "; " + cook;
							}
						}
						// Build new request
						builder.addHeader("cookie", cookiesString);
						Log.v("OkHttp", "Adding Header: cookie");
						String contentType = "application/x-www-form-urlencoded";
						// Every request carries the form-encoded content type whatever its body
						// is.
						builder.addHeader("Content-Type", contentType);
						okhttp3.Request request = builder.build();
						okhttp3.Response response = chain.proceed(request);
						return response;
					}
				})
				.followSslRedirects(true)
				.build();
		// Calls are typed as raw ResponseBody, so their text is parsed with org.json in the
		// callbacks.
		Retrofit retrofit = new Retrofit.Builder()
				.addConverterFactory(GsonConverterFactory.create(new Gson()))
				.baseUrl("https://planner-api.example/")
				.client(client)
				.build();

		ApiHandler api = retrofit.create(ApiHandler.class);
		Call<ResponseBody> transactions = api.getPlanDetails(selectedGridDate);

		transactions.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				mBusyDialog.dismiss();
				// Error status codes only close the dialog, leaving the previous day's list and
				// marks on screen.
				if (response.isSuccessful()) {

					StringBuilder builder = Helper.fromStream(response.body().byteStream());
					String strResponse = builder.toString();
					// The list and event dates are cleared before parsing, so a Success other than
					// 1 or a parsing error leaves the day list empty.
					menuListAdapter.removeAll();
					eventDates.clear();
					Log.w("strResponse", "w" + strResponse);
					try {
						JSONObject mMainJsonObject = new JSONObject(strResponse);
						int mSuccess = mMainJsonObject.getInt("Success");

						if (mSuccess == 1) {
							// Each menu_planner item becomes one Mymenucalender; a missing key
							// throws into the catch below, so All_Dates is not read and the
							// adapters are not notified.
							JSONArray menu_planner = mMainJsonObject.getJSONArray("menu_planner");

							for (int i = 0; i < menu_planner.length(); i++) {

								JSONObject mJsonObject = menu_planner
										.getJSONObject(i);

								final Mymenucalender mcalender = new Mymenucalender();
								mcalender.setPlannerID(mJsonObject.getString("plannerID"));
								mcalender.setRecID(mJsonObject.getString("recID"));
								mcalender.setpDayStart(mJsonObject.getString("pDayStart"));
								mcalender.setRecTitle(mJsonObject.getString("recTitle"));
								mcalender.setCourseName(mJsonObject.getString("courseName"));
								mcalender.setCourseTag(mJsonObject.getString("courseTag"));
								menuListAdapter.addItem(mcalender);
							}
							// All_Dates is read as an array of plain strings, each added as it
							// stands.
							JSONArray All_Dates = mMainJsonObject.getJSONArray("All_Dates");

							for (int i = 0; i < All_Dates.length(); i++) {
								String SDate = All_Dates.getString(i);
								eventDates.add(SDate);
							}
							// The same eventDates instance is passed on every load, after being
							// cleared and refilled.
							cal_adapter.addEventCalender(eventDates);
							menuListAdapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						Log.w("Exception", "e" + e.getMessage());
					}
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				mBusyDialog.dismiss();
				Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
			}
		});
	}
	/**
	 * Fetches the course list and appends it to the shared static list without clearing it;
	 * showAddRecipeDialog calls this only when that list is empty.
	 */
	public void webRequestCourses() {
		if (!NetInfo.isOnline(mContext)) {
			AlertMessage.showMessage(mContext, "Network Error", "Please check your network connection, and try again.");
			return;
		}
		mBusyDialog = new BusyDialog(mContext, false, "");
		mBusyDialog.show();
		OkHttpClient client = new OkHttpClient.Builder()
				.addInterceptor(new Interceptor() {
					@Override
					public okhttp3.Response intercept(Chain chain) throws IOException {
						okhttp3.Request.Builder builder = chain.request().newBuilder();
						SharedPreferences sharedPreferences = getSharedPreferences("DinneranswersAppPreferencesCoookie", Context.MODE_PRIVATE);
						Set<String> cookies = sharedPreferences.getStringSet("cookie", new HashSet<>());
						String cookiesString = "";
						for (String cook : cookies) {
							if (TextUtils.isEmpty(cookiesString)) {
								cookiesString = cook;
							} else {
								cookiesString += "; " + cook;
							}
						}
						// Build new request
						builder.addHeader("cookie", cookiesString);
						Log.v("OkHttp", "Adding Header: cookie");
						String contentType = "application/x-www-form-urlencoded";
						builder.addHeader("Content-Type", contentType);
						okhttp3.Request request = builder.build();
						okhttp3.Response response = chain.proceed(request);
						return response;
					}
				})
				.followSslRedirects(true)
				.build();
		Retrofit retrofit = new Retrofit.Builder()
				.addConverterFactory(GsonConverterFactory.create(new Gson()))
				.baseUrl("https://planner-api.example/")
				.client(client)
				.build();

		ApiHandler api = retrofit.create(ApiHandler.class);
		Call<ResponseBody> transactions = api.getcoursesweb();

		transactions.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				// An error status yields empty text, which JSONArray rejects, so no courses are
				// added.
				StringBuilder builder = response.isSuccessful() ? Helper.fromStream(response.body().byteStream()) : new StringBuilder();
				String strResponse = builder.toString();
				Log.d("TAG", "strResponse: " + strResponse);
				try {
										JSONArray mJsonObject = new JSONArray(strResponse);
					// A missing field aborts the loop, keeping the courses appended before it.
					for (int i = 0; i < mJsonObject.length(); i++) {
						JSONObject mJsonObject1 = mJsonObject.getJSONObject(i);
						Menuplannerlist mMenuplannerlist = new Menuplannerlist();
						mMenuplannerlist.setCourseName(mJsonObject1.getString("courseName"));
						mMenuplannerlist.setActive(mJsonObject1.getString("active"));
						mMenuplannerlist.setCourseID(mJsonObject1.getString("courseID"));
						mMenuplannerlist.setCreated_at(mJsonObject1.getString("created_at"));
						mMenuplannerlist.setIndx(mJsonObject1.getString("indx"));
						mMenuplannerlist.setUpdated_at(mJsonObject1.getString("updated_at"));
						// A true course flag makes webRequestRecipes(Menuplannerlist) ask the course
						// endpoint. Cuisine entries get false and store cuID in courseID.
						mMenuplannerlist.setCourseFlag(true);
						AllMenuplannerlist.addMenuplannerlist(mMenuplannerlist);
					}
				} catch (Exception e) {
				}
				// Cuisines are fetched only after the courses response, even when parsing fails (an
				// error status gives empty text, which fails too), so both kinds land in the same
				// shared list. This call is also what closes the busy dialog.
				webRequestCuisines();
			}
			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				// On a transport failure cuisines are not requested, so the list stays empty and
				// the next dialog opening retries.
				mBusyDialog.dismiss();
				Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
			}
		});
	}

	/**
	 * Fetches cuisines, appends them after the courses in the shared list and refreshes the picker
	 * adapter.
	 */
	public void webRequestCuisines() {
		if (!NetInfo.isOnline(mContext)) {
			// This call reuses the busy dialog opened by webRequestCourses, which does not
			// dismiss it. It must be closed here, and in every callback below, or it stays on
			// screen.
			mBusyDialog.dismiss();
			AlertMessage.showMessage(mContext, "Network Error",
					"Please check your network connection, and try again.");
			return;
		}
		OkHttpClient client = new OkHttpClient.Builder()
				.addInterceptor(new Interceptor() {
					@Override
					public okhttp3.Response intercept(Chain chain) throws IOException {
						okhttp3.Request.Builder builder = chain.request().newBuilder();
						SharedPreferences sharedPreferences = getSharedPreferences("DinneranswersAppPreferencesCoookie", Context.MODE_PRIVATE);
						Set<String> cookies = sharedPreferences.getStringSet("cookie", new HashSet<>());
						String cookiesString = "";
						for (String cook : cookies) {
							if (TextUtils.isEmpty(cookiesString)) {
								cookiesString = cook;
							} else {
								cookiesString += "; " + cook;
							}
						}
						// Build new request
						builder.addHeader("cookie", cookiesString);
						Log.v("OkHttp", "Adding Header: cookie");
						String contentType = "application/x-www-form-urlencoded";
						builder.addHeader("Content-Type", contentType);
						okhttp3.Request request = builder.build();
						okhttp3.Response response = chain.proceed(request);
						return response;
					}
				})
				.followSslRedirects(true)
				.build();
		Retrofit retrofit = new Retrofit.Builder()
				.addConverterFactory(GsonConverterFactory.create(new Gson()))
				.baseUrl("https://planner-api.example/")
				.client(client)
				.build();
		ApiHandler api = retrofit.create(ApiHandler.class);
		Call<ResponseBody> transactions = api.getcuisinesweb();
		transactions.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				StringBuilder builder = response.isSuccessful() ? Helper.fromStream(response.body().byteStream()) : new StringBuilder();
				String strResponse = builder.toString();
				// The dialog is dismissed before parsing, so a parse failure still clears it.
				mBusyDialog.dismiss();
				Log.d("TAG", "strResponse: " + strResponse);
				try {
							JSONArray mJsonObject = new JSONArray(strResponse);

					for (int i = 0; i < mJsonObject.length(); i++) {
						JSONObject mJsonObject1 = mJsonObject.getJSONObject(i);
						Menuplannerlist mMenuplannerlist = new Menuplannerlist();
						// Cuisine fields are mapped onto the course model, cuName into courseName
						// and cuID into courseID; the timestamps are left unset.
						mMenuplannerlist.setCourseName(mJsonObject1.getString("cuName"));
						mMenuplannerlist.setActive(mJsonObject1.getString("active"));
						mMenuplannerlist.setCourseID(mJsonObject1.getString("cuID"));
						mMenuplannerlist.setIndx(mJsonObject1.getString("indx"));
						mMenuplannerlist.setCourseFlag(false);
						AllMenuplannerlist.addMenuplannerlist(mMenuplannerlist);
					}
				} catch (Exception e) {
				}
				mMenuplanerListAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				mBusyDialog.dismiss();
				Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
			}
		});
	}


	/**
	 * Fetches the recipes of one course or cuisine and caches them on that entry.
	 */
	public void webRequestRecipes(final Menuplannerlist mMenuplannerlist) {
		if (!NetInfo.isOnline(mContext)) {
			AlertMessage.showMessage(mContext, "Network Error",
					"Please check your network connection, and try again.");
			return;
		}
		mBusyDialog = new BusyDialog(mContext, false, "");
		mBusyDialog.show();

		OkHttpClient client = new OkHttpClient.Builder()
				.addInterceptor(new Interceptor() {
					@Override
					public okhttp3.Response intercept(Chain chain) throws IOException {
						okhttp3.Request.Builder builder = chain.request().newBuilder();
						SharedPreferences sharedPreferences = getSharedPreferences("DinneranswersAppPreferencesCoookie", Context.MODE_PRIVATE);
						Set<String> cookies = sharedPreferences.getStringSet("cookie", new HashSet<>());
						String cookiesString = "";
						for (String cook : cookies) {
							if (TextUtils.isEmpty(cookiesString)) {
								cookiesString = cook;
							} else {
								cookiesString += "; " + cook;
							}
						}
						// Build new request
						builder.addHeader("cookie", cookiesString);
						Log.v("OkHttp", "Adding Header: cookie");
						String contentType = "application/x-www-form-urlencoded";
						builder.addHeader("Content-Type", contentType);
						okhttp3.Request request = builder.build();
						okhttp3.Response response = chain.proceed(request);
						return response;
					}
				})
				.followSslRedirects(true)
				.build();
		Retrofit retrofit = new Retrofit.Builder()
				.addConverterFactory(GsonConverterFactory.create(new Gson()))
				.baseUrl("https://planner-api.example/")
				.client(client)
				.build();
		ApiHandler api = retrofit.create(ApiHandler.class);
		Call<ResponseBody> transactions = null;
		// The flag picks the endpoint; the stored ID is a courseID for courses and a cuID for
		// cuisines.
		if (mMenuplannerlist.isCourseFlag()) {
			transactions = api.getrecipeswebCourse(mMenuplannerlist.getCourseID());
		} else {
			transactions = api.getrecipeswebCuisine(mMenuplannerlist.getCourseID());
		}

		transactions.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				StringBuilder builder = response.isSuccessful() ? Helper.fromStream(response.body().byteStream()) : new StringBuilder();
				String strResponse = builder.toString();
				mBusyDialog.dismiss();
				Log.d("TAG", "strResponse: " + strResponse);
				try {
					// Expects an object holding an items array; each item keeps only its recID and
					// recTitle.
					JSONObject mJsonObject = new JSONObject(strResponse);
					JSONArray items = mJsonObject.getJSONArray("items");
					ArrayList<RecipesListMenuplanner> allRecipesListMenuplanners = new ArrayList<RecipesListMenuplanner>();
					for (int i = 0; i < items.length(); i++) {
						JSONObject mJsonObject1 = items.getJSONObject(i);
						final RecipesListMenuplanner mRecipesListMenuplanner = new RecipesListMenuplanner();
						mRecipesListMenuplanner.setRecID(mJsonObject1.getString("recID"));
						mRecipesListMenuplanner.setRecTitle(mJsonObject1.getString("recTitle"));
						allRecipesListMenuplanners.add(mRecipesListMenuplanner);
					}
					// Caching on the entry lets the next tap on it skip the request unless the
					// list is empty.
					mMenuplannerlist.setAllRecipesListMenuplanners(allRecipesListMenuplanners);
					mRecipemenuplanerListAdapter = new RecipemenuplanerListAdapter(mContext, mMenuplannerlist.getAllRecipesListMenuplanners());
					listview_chaild.setAdapter(mRecipemenuplanerListAdapter);
					mRecipemenuplanerListAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					// On any parse error, including the empty text of an error status, the recipe
					// list is cleared rather than left showing another entry's recipes.
					listview_chaild.setAdapter(null);
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				mBusyDialog.dismiss();
				Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
			}
		});
	}

	/**
	 * Adds (addOrDelete true) or removes (false) one planned recipe on the server; a successful
	 * status reloads the selected day whatever the body says, and that reload opens its own busy
	 * dialog.
	 */
	public void addRemove(String pDayStart, String courseTag, String recTitle, boolean addOrDelete, String recID, String plannerID) {
		if (!NetInfo.isOnline(mContext)) {
			AlertMessage.showMessage(mContext, "Network Error",
					"Please check your network connection, and try again.");
			return;
		}
		mBusyDialog = new BusyDialog(mContext, false, "");
		mBusyDialog.show();
		OkHttpClient client = new OkHttpClient.Builder()
				.addInterceptor(new Interceptor() {
					@Override
					public okhttp3.Response intercept(Chain chain) throws IOException {
						okhttp3.Request.Builder builder = chain.request().newBuilder();
						SharedPreferences sharedPreferences = getSharedPreferences("DinneranswersAppPreferencesCoookie", Context.MODE_PRIVATE);
						Set<String> cookies = sharedPreferences.getStringSet("cookie", new HashSet<>());
						String cookiesString = "";
						for (String cook : cookies) {
							if (TextUtils.isEmpty(cookiesString)) {
								cookiesString = cook;
							} else {
								cookiesString += "; " + cook;
							}
						}
						// Build new request
						builder.addHeader("cookie", cookiesString);
						String contentType = "application/x-www-form-urlencoded";
						builder.addHeader("Content-Type", contentType);
						okhttp3.Request request = builder.build();
						okhttp3.Response response = chain.proceed(request);
						return response;
					}
				})
				.followSslRedirects(true)
				.build();

		Retrofit retrofit = new Retrofit.Builder()
				.addConverterFactory(GsonConverterFactory.create(new Gson()))
				.baseUrl("https://planner-api.example/")
				.client(client)
				.build();
		ApiHandler api = retrofit.create(ApiHandler.class);
		Log.w("plannerID", "are" + plannerID);
		Call<ResponseBody> transactions = api.getAddRemove(pDayStart, courseTag, recTitle, addOrDelete, recID,plannerID);

		transactions.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				mBusyDialog.dismiss();
				// An error status only closes the dialog; the day list is not reloaded.
				if (response.isSuccessful()) {
					StringBuilder builder = Helper.fromStream(response.body().byteStream());
					String strResponse = builder.toString();
					try {
											webRequestDateServer(MyAppplication.selectedGridDate);
					} catch (Exception e) {
					}
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				mBusyDialog.dismiss();
				Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
			}
		});
	}

	/**
	 * Asks the server about the selected day's plan and opens the share chooser only when the
	 * reply's status is ok; any other status, error code or malformed body just closes the dialog.
	 */
	public void webRequestForShare() {
		if (!NetInfo.isOnline(mContext)) {
			AlertMessage.showMessage(mContext, "Network Error",
					"Please check your network connection, and try again.");
			return;
		}
		mBusyDialog = new BusyDialog(mContext, false, "");
		mBusyDialog.show();
		OkHttpClient client = new OkHttpClient.Builder()
				.addInterceptor(new Interceptor() {
					@Override
					public okhttp3.Response intercept(Chain chain) throws IOException {
						okhttp3.Request.Builder builder = chain.request().newBuilder();
						SharedPreferences sharedPreferences = getSharedPreferences("DinneranswersAppPreferencesCoookie", Context.MODE_PRIVATE);
						Set<String> cookies = sharedPreferences.getStringSet("cookie", new HashSet<>());
						String cookiesString = "";
						for (String cook : cookies) {
							if (TextUtils.isEmpty(cookiesString)) {
								cookiesString = cook;
							} else {
								cookiesString += "; " + cook;
							}
						}
						// Build new request
						builder.addHeader("cookie", cookiesString);
						String contentType = "application/x-www-form-urlencoded";
						builder.addHeader("Content-Type", contentType);
						okhttp3.Request request = builder.build();
						okhttp3.Response response = chain.proceed(request);
						return response;
					}
				})
				.followSslRedirects(true)
				.build();
		Retrofit retrofit = new Retrofit.Builder()
				.addConverterFactory(GsonConverterFactory.create(new Gson()))
				.baseUrl("https://planner-api.example/")
				.client(client)
				.build();

		ApiHandler api = retrofit.create(ApiHandler.class);
		Call<ResponseBody> transactions = api.getSharedayStart(MyAppplication.selectedGridDate);
		transactions.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				mBusyDialog.dismiss();
				try {
					if (response.isSuccessful()) {
						StringBuilder builder = Helper.fromStream(response.body().byteStream());
						String strResponse = builder.toString();
						Log.d("TAG", "strResponse: " + strResponse);
						JSONObject mJsonObject = new JSONObject(strResponse);
						String status_value = mJsonObject.getString("status");
						// The status must equal "ok" exactly, as equals is case-sensitive.
						if (status_value.equals("ok")) {
							shareOptionCall();
						}
					}
				} catch (Exception e) {
				}
			}
			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				mBusyDialog.dismiss();
				Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
			}
		});
	}

	/**
	 * Composes a mail whose link is built from the stored user ID and the selected date; the
	 * message is HTML so Html.fromHtml turns the anchor into a clickable link.
	 */
	public void shareOptionCall() {
		String shareUrl = "https://planner-api.example/pub-planner/" + PersistentUser.getUserID(mContext) + "/" + MyAppplication.selectedGridDate;
		String shaerwith = "<a href=\"" + shareUrl + "\">" + shareUrl + "</a>";
		String subject = "My Dinner Answers Plan for " + MyAppplication.selectedGridDate;
		String message = "Check out My Dinner Answers Plan for" + MyAppplication.selectedGridDate + "\n\n" + shaerwith;

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("message/rfc822");
		// The second setType replaces the first, so the chooser offers apps for any type.
		share.setType("*/*");
		share.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
		share.putExtra(Intent.EXTRA_SUBJECT, subject);
		share.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message + ""));
		try {
			// When no app can take the intent, the exception is caught and a toast is shown
			// instead.
			startActivity(Intent.createChooser(share, "Send mail..."));
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}

	}


}
